package com.quataro.driver;

/**
 * The sign-in screen that registration leads back to: the entry screen's form (MainActivity),
 * remembered e-mails included.
 */
public class SignInActivity extends MainActivity {
}
