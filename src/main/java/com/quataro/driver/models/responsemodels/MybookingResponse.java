/*
 * Holds one trip booking record: locations, addresses, prices, contact numbers, company details,
 * auction settings and status flags, each reached through a plain getter and setter. It implements
 * Android's Parcelable so a booking can be put into a Parcel, for example inside an Intent or
 * Bundle, and rebuilt elsewhere. writeToParcel and the protected Parcel constructor work as a
 * pair: the writer emits fields in a fixed sequence and the constructor reads them back in exactly
 * that sequence, so the two must always be edited together. The date field is the only instance
 * field left out of this exchange.
 */
package com.quataro.driver.models.responsemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.quataro.driver.models.datamodels.MasterCompanyDetail;
import com.quataro.driver.models.datamodels.OriginCompanyDetail;

import java.util.Date;
import java.util.List;

/**
 * Every field has a public setter and no method checks its input, so empty strings, nulls and
 * negative numbers are stored exactly as given and later come back out the same way.
 */
public class MybookingResponse implements Parcelable {
    /**
     * Android requires a public static CREATOR on every Parcelable, and it finds it by that exact
     * name when it rebuilds an instance from a Parcel; renaming or removing it breaks reading.
     */
    public static final Creator<MybookingResponse> CREATOR = new Creator<MybookingResponse>() {
        @Override
        public MybookingResponse createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the Parcel from its current
            // read position in the sequence that writeToParcel produced.
            return new MybookingResponse(in);
        }

        @Override
        public MybookingResponse[] newArray(int size) {
            // Only allocates an array of the requested size, with every slot null; nothing is read
            // from a Parcel here.
            return new MybookingResponse[size];
        }
    };
    /**
     * Declared first but written and read between confirmed_provider and provider_phone, which
     * shows that declaration order plays no part in the parcel layout.
     */
    private String provider_name = "";
    /**
     * Null on a fresh instance; writeParcelable accepts null and the reading side then gets null
     * back, so callers must null-check both locations even on a rebuilt copy.
     */
    LatLng sourceLocation = null;
    LatLng destinationLocation = null;
    /**
     * These strings start as "" on a fresh instance, but after a parcel round trip they hold
     * whatever was written, which is null if a setter had stored null.
     */
    String user_name = "";
    String total_distance = "";
    String server_start_time_for_schedule = "";
    String destination_address = "";
    String source_address = "";
    String fixed_price = "";
    String payment_mode = "";
    String bags = "";
    String picture = "";
    String flight_no = "";
    String note = "";
    String trip_id = "";
    String service_type = "";
    String phone = "";
    /**
     * admin_profit and payment_mode_int start as the text "0", not a number, so code that parses
     * them gets 0 from a fresh instance instead of a parse failure on an empty string.
     */
    String admin_profit = "0";
    String payment_mode_int = "0";
    String companyname = "";
    String city = "";
    String dcity = "";
    String timezone = "";
    int trip_type = 0;
    int is_provider_status = 0;
    int trip_index = 0;
    /**
     * Each of these five booleans travels through the Parcel as a single byte, 1 for true and 0
     * for false.
     */
    boolean is_trip_for_market = false;
    boolean is_trip_for_team = false;
    boolean is_trip_in_auction = false;
    boolean isNearest = false;
    boolean is_schedule_trip = false;
    /**
     * Both window values travel as longs; the constructor reads them back in begin, end order, so
     * swapping them in one method alone would exchange their values.
     */
    long auction_begin_timewindow = 0;
    long auction_end_timewindow = 0;
    int auction_interval = 0;
    int is_provider_accepted = 0;
    int auction_percentage_step = 0;
    /**
     * Boxed Double starting at 0.0; writeToParcel unboxes it for writeDouble, so it must be
     * non-null whenever the object is parcelled, and a rebuilt copy never holds null here.
     */
    Double SelectedAuctionPrice = 0.0;
    /**
     * Fields from here to logs have no initializer, so on a fresh instance the strings, date and
     * logs are null and company_type and origin_company are 0.
     */
    String pax;
    String time;
    String trip_number;
    String total;
    String trip_price;
    String provider_service_fee;
    String currency;
    String provider_commission;
    String partner_name;
    String whatsapp_no;
    String telegram_no;
    String is_used_meter_price;
    String max_space;
    String service_type_name;
    int company_type;
    int origin_company;
    String company_phone;
    /**
     * Not written by writeToParcel and not read by the constructor, so an instance rebuilt through
     * CREATOR always has date null, whatever the source held.
     */
    Date date;
    /**
     * Parcelled with writeList and read back as an ArrayList, so the element types must be ones
     * Parcel can write.
     */
    List<Object> logs;

    /**
     * Starts as the text "0". It is reached through two accessor pairs,
     * getMasterCompany_id/setMasterCompany_id and getMaster_company_id/setMaster_company_id, which
     * read and write this same field.
     */
    private String master_company_id = "0";
    private String current_provider;
    private String confirmed_provider;
    private String provider_phone;
    private String current_provider_id;
    private String provider_id;

    //Master company details
    MasterCompanyDetail masterCompanyDetail;
    /**
     * Both company details are nested Parcelables, written right after company_phone;
     * writeParcelable only compiles because their classes implement Parcelable.
     */
    OriginCompanyDetail originCompanyDetail;

    /**
     * Leaves every field at its declared default, such as "" strings, "0" for admin_profit and 0.0
     * for SelectedAuctionPrice.
     */
    public MybookingResponse() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them, with no tags or names in the
     * Parcel. If writeToParcel gained an extra writeString before pax without a matching read
     * here, pax would receive that value and every later field would shift one slot, leaving ints
     * and booleans read from the wrong bytes.
     */
    protected MybookingResponse(Parcel in) {
        // The LatLng class loader is passed so readParcelable can find LatLng's CREATOR; a null
        // written on the other side comes back as null.
        sourceLocation = in.readParcelable(LatLng.class.getClassLoader());
        destinationLocation = in.readParcelable(LatLng.class.getClassLoader());
        user_name = in.readString();
        total_distance = in.readString();
        server_start_time_for_schedule = in.readString();
        destination_address = in.readString();
        source_address = in.readString();
        fixed_price = in.readString();
        pax = in.readString();
        payment_mode = in.readString();
        bags = in.readString();
        picture = in.readString();
        flight_no = in.readString();
        time = in.readString();
        note = in.readString();
        trip_id = in.readString();
        trip_number = in.readString();
        service_type = in.readString();
        phone = in.readString();
        total = in.readString();
        trip_price = in.readString();
        provider_service_fee = in.readString();
        currency = in.readString();
        provider_commission = in.readString();
        partner_name = in.readString();
        admin_profit = in.readString();
        payment_mode_int = in.readString();
        companyname = in.readString();
        whatsapp_no = in.readString();
        telegram_no = in.readString();
        timezone = in.readString();
        is_used_meter_price = in.readString();
        max_space = in.readString();
        service_type_name = in.readString();
        trip_type = in.readInt();
        is_provider_status = in.readInt();
        company_type = in.readInt();
        origin_company = in.readInt();
        trip_index = in.readInt();
        // Any nonzero byte reads as true, so only the 0 written for false gives false.
        is_trip_for_market = in.readByte() != 0;
        is_trip_for_team = in.readByte() != 0;
        is_trip_in_auction = in.readByte() != 0;
        isNearest = in.readByte() != 0;
        is_schedule_trip = in.readByte() != 0;
        // Overwrites the "0" default with whatever was written, null included.
        master_company_id = in.readString();
        current_provider = in.readString();
        confirmed_provider = in.readString();
        provider_name = in.readString();
        provider_phone = in.readString();
        current_provider_id = in.readString();
        provider_id = in.readString();
        company_phone = in.readString();
        // Each nested detail is rebuilt through its own class loader and CREATOR; this pair must
        // stay between company_phone and city to match the writer.
        masterCompanyDetail = in.readParcelable(MasterCompanyDetail.class.getClassLoader());
        originCompanyDetail = in.readParcelable(OriginCompanyDetail.class.getClassLoader());
        city = in.readString();
        dcity = in.readString();
        // The auction block comes last in the same order as the writer: two longs, three ints, one
        // double, then the list.
        auction_begin_timewindow = in.readLong();
        auction_end_timewindow = in.readLong();
        auction_interval = in.readInt();
        is_provider_accepted = in.readInt();
        auction_percentage_step = in.readInt();
        // readDouble returns a primitive that is autoboxed here, so SelectedAuctionPrice is never
        // null after reading.
        SelectedAuctionPrice = in.readDouble();
        // Returns null when a null list was written; otherwise it builds a new ArrayList from the
        // values written by writeList.
        logs = in.readArrayList(Object.class.getClassLoader());
    }

    public LatLng getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(LatLng sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public LatLng getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(LatLng destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public String getServer_start_time_for_schedule() {
        return server_start_time_for_schedule;
    }

    public void setServer_start_time_for_schedule(String server_start_time_for_schedule) {
        this.server_start_time_for_schedule = server_start_time_for_schedule;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getSource_address() {
        return source_address;
    }

    public void setSource_address(String source_address) {
        this.source_address = source_address;
    }

    public String getFixed_price() {
        return fixed_price;
    }

    public void setFixed_price(String fixed_price) {
        this.fixed_price = fixed_price;
    }

    public String getPax() {
        return pax;
    }

    public void setPax(String pax) {
        this.pax = pax;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getBags() {
        return bags;
    }

    public void setBags(String bags) {
        this.bags = bags;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public void setTrip_number(String trip_number) {
        this.trip_number = trip_number;
    }

    public String getTrip_number() {
        return trip_number;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTrip_price() {
        return trip_price;
    }

    public void setTrip_price(String trip_price) {
        this.trip_price = trip_price;
    }

    public String getProvider_service_fee() {
        return provider_service_fee;
    }

    public void setProvider_service_fee(String provider_service_fee) {
        this.provider_service_fee = provider_service_fee;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProvider_commission() {
        return provider_commission;
    }

    public void setProvider_commission(String provider_commission) {
        this.provider_commission = provider_commission;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    /**
     * Returns null on any instance rebuilt from a Parcel, because date is not carried through it.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAdmin_profit() {
        return admin_profit;
    }

    public void setAdmin_profit(String admin_profit) {
        this.admin_profit = admin_profit;
    }

    public String getPayment_mode_int() {
        return payment_mode_int;
    }

    public void setPayment_mode_int(String payment_mode_int) {
        this.payment_mode_int = payment_mode_int;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getWhatsapp_no() {
        return whatsapp_no;
    }

    public void setWhatsapp_no(String whatsapp_no) {
        this.whatsapp_no = whatsapp_no;
    }

    public String getTelegram_no() {
        return telegram_no;
    }

    public void setTelegram_no(String telegram_no) {
        this.telegram_no = telegram_no;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getIs_used_meter_price() {
        return is_used_meter_price;
    }

    public void setIs_used_meter_price(String is_used_meter_price) {
        this.is_used_meter_price = is_used_meter_price;
    }

    /**
     * Writes master_company_id, the same field as setMaster_company_id.
     */
    public void setMasterCompany_id(String master_company_id) {
        this.master_company_id = master_company_id;
    }

    /**
     * Reads master_company_id, the same field as getMaster_company_id.
     */
    public String getMasterCompany_id() {
        return master_company_id;
    }

    public void setCurrent_provider(String current_provider) {
        this.current_provider = current_provider;
    }

    public String getCurrent_provider() {
        return current_provider;
    }

    public String getConfirmed_provider() {
        return confirmed_provider;
    }

    public void setConfirmed_provider(String confirmed_provider) {
        this.confirmed_provider = confirmed_provider;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getMax_space() {
        return max_space;
    }

    public void setMax_space(String max_space) {
        this.max_space = max_space;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    public int getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(int trip_type) {
        this.trip_type = trip_type;
    }

    public int getIs_provider_status() {
        return is_provider_status;
    }

    public void setIs_provider_status(int is_provider_status) {
        this.is_provider_status = is_provider_status;
    }

    public boolean isIs_trip_for_market() {
        return is_trip_for_market;
    }

    public void setIs_trip_for_market(boolean is_trip_for_market) {
        this.is_trip_for_market = is_trip_for_market;
    }

    public boolean isIs_trip_for_team() {
        return is_trip_for_team;
    }

    public void setIs_trip_for_team(boolean is_trip_for_team) {
        this.is_trip_for_team = is_trip_for_team;
    }

    public void setProvider_phone(String provider_phone) {
        this.provider_phone = provider_phone;
    }

    public String getProvider_phone() {
        return provider_phone;
    }

    public void setCompany_type(int company_type) {
        this.company_type = company_type;
    }

    public int getCompany_type() {
        return company_type;
    }

    public void setTrip_index(int trip_index) {
        this.trip_index = trip_index;
    }

    public int getTrip_index() {
        return trip_index;
    }

    public void setOrigin_company(int origin_company) {
        this.origin_company = origin_company;
    }

    public int getOrigin_company() {
        return origin_company;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setCurrent_provider_id(String current_provider_id) {
        this.current_provider_id = current_provider_id;
    }

    public String getCurrent_provider_id() {
        return current_provider_id;
    }

    public MasterCompanyDetail getMasterCompanyDetail() {
        return masterCompanyDetail;
    }

    public void setMasterCompanyDetail(MasterCompanyDetail masterCompanyDetail) {
        this.masterCompanyDetail = masterCompanyDetail;
    }

    public OriginCompanyDetail getOriginCompanyDetail() {
        return originCompanyDetail;
    }

    public void setOriginCompanyDetail(OriginCompanyDetail originCompanyDetail) {
        this.originCompanyDetail = originCompanyDetail;
    }

    /**
     * Same field and result as getMasterCompany_id.
     */
    public String getMaster_company_id() {
        return master_company_id;
    }

    public void setMaster_company_id(String master_company_id) {
        this.master_company_id = master_company_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object's
     * logs.
     */
    public List<Object> getLogs() {
        return logs;
    }

    public void setLogs(List<Object> logs) {
        this.logs = logs;
    }

    public boolean isIs_trip_in_auction() {
        return is_trip_in_auction;
    }

    public void setIs_trip_in_auction(boolean is_trip_in_auction) {
        this.is_trip_in_auction = is_trip_in_auction;
    }

    public boolean isNearest() {
        return isNearest;
    }

    /**
     * Setter for isNearest; it drops the is prefix that the other boolean setters keep.
     */
    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }

    public boolean isIs_schedule_trip() {
        return is_schedule_trip;
    }

    public void setIs_schedule_trip(boolean is_schedule_trip) {
        this.is_schedule_trip = is_schedule_trip;
    }

    public long getAuction_begin_timewindow() {
        return auction_begin_timewindow;
    }

    public void setAuction_begin_timewindow(long auction_begin_timewindow) {
        this.auction_begin_timewindow = auction_begin_timewindow;
    }

    public long getAuction_end_timewindow() {
        return auction_end_timewindow;
    }

    public void setAuction_end_timewindow(long auction_end_timewindow) {
        this.auction_end_timewindow = auction_end_timewindow;
    }

    public int getAuction_interval() {
        return auction_interval;
    }

    public void setAuction_interval(int auction_interval) {
        this.auction_interval = auction_interval;
    }

    public int getIs_provider_accepted() {
        return is_provider_accepted;
    }

    public void setIs_provider_accepted(int is_provider_accepted) {
        this.is_provider_accepted = is_provider_accepted;
    }

    public int getAuction_percentage_step() {
        return auction_percentage_step;
    }

    public void setAuction_percentage_step(int auction_percentage_step) {
        this.auction_percentage_step = auction_percentage_step;
    }

    /**
     * Returns the boxed value, which is null only if setSelectedAuctionPrice was given null.
     */
    public Double getSelectedAuctionPrice() {
        return SelectedAuctionPrice;
    }

    /**
     * Accepts null, but a null value then makes writeToParcel fail when it unboxes it for
     * writeDouble.
     */
    public void setSelectedAuctionPrice(Double selectedAuctionPrice) {
        SelectedAuctionPrice = selectedAuctionPrice;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null location is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(sourceLocation, flags);
        dest.writeParcelable(destinationLocation, flags);
        dest.writeString(user_name);
        dest.writeString(total_distance);
        dest.writeString(server_start_time_for_schedule);
        dest.writeString(destination_address);
        dest.writeString(source_address);
        dest.writeString(fixed_price);
        dest.writeString(pax);
        dest.writeString(payment_mode);
        dest.writeString(bags);
        dest.writeString(picture);
        dest.writeString(flight_no);
        dest.writeString(time);
        dest.writeString(note);
        dest.writeString(trip_id);
        dest.writeString(trip_number);
        dest.writeString(service_type);
        dest.writeString(phone);
        dest.writeString(total);
        dest.writeString(trip_price);
        dest.writeString(provider_service_fee);
        dest.writeString(currency);
        dest.writeString(provider_commission);
        dest.writeString(partner_name);
        dest.writeString(admin_profit);
        dest.writeString(payment_mode_int);
        dest.writeString(companyname);
        dest.writeString(whatsapp_no);
        dest.writeString(telegram_no);
        dest.writeString(timezone);
        dest.writeString(is_used_meter_price);
        dest.writeString(max_space);
        dest.writeString(service_type_name);
        dest.writeInt(trip_type);
        dest.writeInt(is_provider_status);
        dest.writeInt(company_type);
        dest.writeInt(origin_company);
        dest.writeInt(trip_index);
        // Writes 1 for true and 0 for false, which the constructor's != 0 check turns back into
        // the same boolean.
        dest.writeByte((byte) (is_trip_for_market ? 1 : 0));
        dest.writeByte((byte) (is_trip_for_team ? 1 : 0));
        dest.writeByte((byte) (is_trip_in_auction ? 1 : 0));
        dest.writeByte((byte) (isNearest ? 1 : 0));
        dest.writeByte((byte) (is_schedule_trip ? 1 : 0));
        dest.writeString(master_company_id);
        dest.writeString(current_provider);
        dest.writeString(confirmed_provider);
        dest.writeString(provider_name);
        dest.writeString(provider_phone);
        dest.writeString(current_provider_id);
        dest.writeString(provider_id);
        dest.writeString(company_phone);
        // Passes the caller's flags on so the nested objects are written under the same
        // conditions.
        dest.writeParcelable(masterCompanyDetail, flags);
        dest.writeParcelable(originCompanyDetail, flags);
        dest.writeString(city);
        dest.writeString(dcity);
        dest.writeLong(auction_begin_timewindow);
        dest.writeLong(auction_end_timewindow);
        dest.writeInt(auction_interval);
        dest.writeInt(is_provider_accepted);
        dest.writeInt(auction_percentage_step);
        // Unboxes SelectedAuctionPrice, so it must hold a value here.
        dest.writeDouble(SelectedAuctionPrice);
        // Writes the list length and then each element as a tagged value; a null list is written
        // as a marker that reads back as null.
        dest.writeList(logs);
    }
}
