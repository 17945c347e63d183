/*
 * Holds one country's identifying strings and two phone-number lengths as plain mutable fields,
 * read and written through accessors that do no checking or conversion.
 */
package com.quataro.driver.models.datamodels;

public class CountryCode {

  /**
   * No Gson annotations here, so any JSON mapping that uses this class matches these exact field
   * names.
   */
  private String countryCode;
  private String countryName;
  private String countryPoneCode;
  private String countryAlpha;
  /**
   * Both lengths default to 0 until set, and nothing here checks that phoneNumberMinLength is at
   * most phoneNumberLength.
   */
  private int phoneNumberLength;
  private int phoneNumberMinLength;

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public String getCountryName() {
    return countryName;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public String getCountryPoneCode() {
    return countryPoneCode;
  }

  public void setCountryPoneCode(String countryPoneCode) {
    this.countryPoneCode = countryPoneCode;
  }

  public String getCountryAlpha() {
    return countryAlpha;
  }

  public void setCountryAlpha(String countryAlpha) {
    this.countryAlpha = countryAlpha;
  }

  public int getPhoneNumberLength() {
    return phoneNumberLength;
  }

  public void setPhoneNumberLength(int phoneNumberLength) {
    this.phoneNumberLength = phoneNumberLength;
  }

  public int getPhoneNumberMinLength() {
    return phoneNumberMinLength;
  }

  public void setPhoneNumberMinLength(int phoneNumberMinLength) {
    this.phoneNumberMinLength = phoneNumberMinLength;
  }
}
