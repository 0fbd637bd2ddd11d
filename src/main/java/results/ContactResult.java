/*
 * Wraps one ML Kit Barcode so the result screen reads typed parts through small wrappers instead
 * of the Barcode API. Each accessor calls the barcode again and builds a new wrapper, so nothing
 * is cached and two calls return two objects. Every wrapper keeps the ML Kit object it was made
 * from and reads it on each getter call. getParsed groups the message, mail, place, phone and
 * network parts, while contact, url and calendarEvent sit on the outer class.
 */
package results;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

/**
 * The scanned barcode as the result screen's actions read it. Every member reads ML Kit's
 * Barcode, and each typed part is null when the barcode holds no value of that type.
 */
public class ContactResult {

    /**
     * Set once at construction, so every accessor reads from this one barcode.
     */
    private final Barcode barcode;

    public ContactResult(Barcode barcode) {
        this.barcode = barcode;
    }

    /**
     * Returns a fresh Parsed on every call. It shares this barcode, so it sees the same data.
     */
    public Parsed getParsed() {
        return new Parsed(barcode);
    }

    /**
     * The null check means a Contact never wraps null, so its getters can read info directly.
     */
    public Contact contact() {
        return barcode.getContactInfo() == null ? null : new Contact(barcode.getContactInfo());
    }

    public Url url() {
        return barcode.getUrl() == null ? null : new Url(barcode.getUrl());
    }

    /** The text a search is made for: the barcode's raw value. */
    public String searchText() {
        return barcode.getRawValue();
    }

    public CalendarEvent calendarEvent() {
        return barcode.getCalendarEvent() == null ? null : new CalendarEvent(barcode.getCalendarEvent());
    }

    /** The message, mail, place, phone number and network a barcode can hold. */
    public static class Parsed {
        private final Barcode barcode;

        Parsed(Barcode barcode) {
            this.barcode = barcode;
        }

        public Sms sms() {
            return barcode.getSms() == null ? null : new Sms(barcode.getSms());
        }

        public Email email() {
            return barcode.getEmail() == null ? null : new Email(barcode.getEmail());
        }

        public Location location() {
            return barcode.getGeoPoint() == null ? null : new Location(barcode.getGeoPoint());
        }

        /**
         * Returned as ML Kit's own type, not wrapped, so null passes straight through when the
         * barcode holds no phone.
         */
        public Barcode.Phone phone() {
            return barcode.getPhone();
        }

        /**
         * Like phone, the ML Kit object comes back as is.
         */
        public Barcode.WiFi wifi() {
            return barcode.getWifi();
        }
    }

    public static class Sms {
        private final Barcode.Sms sms;

        Sms(Barcode.Sms sms) {
            this.sms = sms;
        }

        public String getNumber() {
            return sms.getPhoneNumber();
        }

        public String getBody() {
            return sms.getMessage();
        }
    }

    public static class Email {
        private final Barcode.Email email;

        Email(Barcode.Email email) {
            this.email = email;
        }

        /**
         * The recipient is taken from the mail's address field.
         */
        public String getTo() {
            return email.getAddress();
        }

        public String getSubject() {
            return email.getSubject();
        }

        public String getBody() {
            return email.getBody();
        }
    }

    public static class Location {
        private final Barcode.GeoPoint point;

        Location(Barcode.GeoPoint point) {
            this.point = point;
        }

        /**
         * Latitude and longitude are returned in degrees exactly as ML Kit gives them, with no
         * rounding or range check.
         */
        public double getLatitude() {
            return point.getLat();
        }

        public double getLongitude() {
            return point.getLng();
        }
    }

    public static class Url {
        private final Barcode.UrlBookmark bookmark;

        Url(Barcode.UrlBookmark bookmark) {
            this.bookmark = bookmark;
        }

        public String getUrl() {
            return bookmark.getUrl();
        }
    }

    public static class Contact {
        private final Barcode.ContactInfo info;

        Contact(Barcode.ContactInfo info) {
            this.info = info;
        }

        /**
         * Only the name is wrapped. The phones and emails below come back as ML Kit's own lists
         * and element types.
         */
        public Name getName() {
            return info.getName() == null ? null : new Name(info.getName());
        }

        public List<Barcode.Phone> getPhones() {
            return info.getPhones();
        }

        public List<Barcode.Email> getEmails() {
            return info.getEmails();
        }

        /**
         * The company is read from the contact's organization field.
         */
        public String getCompany() {
            return info.getOrganization();
        }
    }

    public static class Name {
        private final Barcode.PersonName name;

        Name(Barcode.PersonName name) {
            this.name = name;
        }

        public String getFullName() {
            return name.getFormattedName();
        }
    }

    public static class CalendarEvent {
        private final Barcode.CalendarEvent event;

        CalendarEvent(Barcode.CalendarEvent event) {
            this.event = event;
        }

        /**
         * Start and end are null-checked separately, so an event with no end still gives its
         * start.
         */
        public DateTime getStart() {
            return event.getStart() == null ? null : new DateTime(event.getStart());
        }

        public DateTime getEnd() {
            return event.getEnd() == null ? null : new DateTime(event.getEnd());
        }

        /**
         * The title is read from the event's summary field.
         */
        public String getTitle() {
            return event.getSummary();
        }

        public String getDescription() {
            return event.getDescription();
        }

        public String getLocation() {
            return event.getLocation();
        }

        public String getStatus() {
            return event.getStatus();
        }
    }

    /** A date and time as the code holds it: month runs 0 to 11, as Calendar counts it. */
    public static class DateTime {
        private final Barcode.CalendarDateTime dateTime;

        DateTime(Barcode.CalendarDateTime dateTime) {
            this.dateTime = dateTime;
        }

        public int getYear() {
            return dateTime.getYear();
        }

        public int getMonth() {
            // Shifts ML Kit's month down by one to match Calendar's count. For example, a barcode
            // month of 3 becomes 2, which is Calendar.MARCH, so the value can go straight to
            // Calendar.set. Year, day, hour and minute pass through unchanged.
            return dateTime.getMonth() - 1;
        }

        public int getDay() {
            return dateTime.getDay();
        }

        public int getHour() {
            return dateTime.getHours();
        }

        public int getMinute() {
            return dateTime.getMinutes();
        }
    }
}
