// Part of the stand-in detector: the fields of one zxing result in ML Kit's form (BarcodeSource is
// what ML Kit's public Barcode reads). The typed value comes from zxing's ResultParser: contact,
// e-mail, URL, geo point, phone, SMS, calendar event, Wi-Fi, ISBN, product or text.
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class ZxingBarcodeSource implements BarcodeSource {
    private final int format;
    private final int valueType;
    private final String rawValue;
    private final String displayValue;
    private final byte[] rawBytes;
    private final Point[] cornerPoints;
    private final Rect boundingBox;
    private Barcode.ContactInfo contactInfo;
    private Barcode.Email email;
    private Barcode.UrlBookmark url;
    private Barcode.GeoPoint geoPoint;
    private Barcode.Phone phone;
    private Barcode.Sms sms;
    private Barcode.CalendarEvent calendarEvent;
    private Barcode.WiFi wifi;

    ZxingBarcodeSource(Result result) {
        rawValue = result.getText();
        rawBytes = result.getRawBytes();
        format = format(result.getBarcodeFormat());
        // Unlike ML Kit's corner points, these are zxing's result points truncated to int:
        // finder-pattern centres for a QR code and two end points for a linear code. So the box
        // spanned below can be smaller than the code, and it stays null when there are no points.
        ResultPoint[] points = result.getResultPoints() == null ? new ResultPoint[0] : result.getResultPoints();
        cornerPoints = new Point[points.length];
        Rect box = null;
        for (int i = 0; i < points.length; i++) {
            cornerPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            if (box == null) {
                box = new Rect(cornerPoints[i].x, cornerPoints[i].y, cornerPoints[i].x, cornerPoints[i].y);
            } else {
                box.union(cornerPoints[i].x, cornerPoints[i].y);
            }
        }
        boundingBox = box;
        ParsedResult parsed = ResultParser.parseResult(result);
        displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                valueType = Barcode.TYPE_CONTACT_INFO;
                contactInfo = contact((AddressBookParsedResult) parsed);
                break;
            case EMAIL_ADDRESS:
                valueType = Barcode.TYPE_EMAIL;
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                email = new Barcode.Email(Barcode.Email.TYPE_UNKNOWN, first(mail.getTos()), mail.getSubject(), mail.getBody());
                break;
            case URI:
                valueType = Barcode.TYPE_URL;
                URIParsedResult uri = (URIParsedResult) parsed;
                url = new Barcode.UrlBookmark(uri.getTitle(), uri.getURI());
                break;
            case GEO:
                valueType = Barcode.TYPE_GEO;
                GeoParsedResult geo = (GeoParsedResult) parsed;
                geoPoint = new Barcode.GeoPoint(geo.getLatitude(), geo.getLongitude());
                break;
            case TEL:
                valueType = Barcode.TYPE_PHONE;
                phone = new Barcode.Phone(((TelParsedResult) parsed).getNumber(), Barcode.Phone.TYPE_UNKNOWN);
                break;
            case SMS:
                valueType = Barcode.TYPE_SMS;
                SMSParsedResult message = (SMSParsedResult) parsed;
                sms = new Barcode.Sms(message.getBody(), first(message.getNumbers()));
                break;
            case CALENDAR:
                valueType = Barcode.TYPE_CALENDAR_EVENT;
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                // When zxing reports no end time (a negative timestamp), the start time is used
                // for the end as well.
                calendarEvent = new Barcode.CalendarEvent(event.getSummary(), event.getDescription(), event.getLocation(),
                        event.getOrganizer(), null, dateTime(event.getStartTimestamp()),
                        dateTime(event.getEndTimestamp() < 0 ? event.getStartTimestamp() : event.getEndTimestamp()));
                break;
            case WIFI:
                valueType = Barcode.TYPE_WIFI;
                WifiParsedResult network = (WifiParsedResult) parsed;
                wifi = new Barcode.WiFi(network.getSsid(), network.getPassword(), encryption(network.getNetworkEncryption()));
                break;
            case ISBN:
                valueType = Barcode.TYPE_ISBN;
                break;
            case PRODUCT:
                valueType = Barcode.TYPE_PRODUCT;
                break;
            case TEXT:
                valueType = Barcode.TYPE_TEXT;
                break;
            default:
                valueType = Barcode.TYPE_UNKNOWN;
                break;
        }
    }

    private static Barcode.ContactInfo contact(AddressBookParsedResult card) {
        List<Barcode.Phone> phones = new ArrayList<>();
        String[] numbers = card.getPhoneNumbers() == null ? new String[0] : card.getPhoneNumbers();
        for (int i = 0; i < numbers.length; i++) {
            String kind = card.getPhoneTypes() != null && i < card.getPhoneTypes().length ? card.getPhoneTypes()[i] : null;
            phones.add(new Barcode.Phone(numbers[i], phoneType(kind)));
        }
        List<Barcode.Email> emails = new ArrayList<>();
        if (card.getEmails() != null) {
            for (String address : card.getEmails()) {
                emails.add(new Barcode.Email(Barcode.Email.TYPE_UNKNOWN, address, null, null));
            }
        }
        List<String> urls = new ArrayList<>();
        if (card.getURLs() != null) {
            for (String link : card.getURLs()) {
                urls.add(link);
            }
        }
        List<Barcode.Address> addresses = new ArrayList<>();
        if (card.getAddresses() != null) {
            for (String address : card.getAddresses()) {
                // Each address is kept as one unsplit line with TYPE_UNKNOWN, and the address
                // types that zxing may give are not read.
                addresses.add(new Barcode.Address(Barcode.Address.TYPE_UNKNOWN, new String[] {address}));
            }
        }
        Barcode.PersonName name = new Barcode.PersonName(first(card.getNames()), card.getPronunciation(), null, null, null, null, null);
        return new Barcode.ContactInfo(name, card.getOrg(), card.getTitle(), phones, emails, urls, addresses);
    }

    private static int phoneType(String kind) {
        if (kind == null) {
            return Barcode.Phone.TYPE_UNKNOWN;
        }
        String upper = kind.toUpperCase();
        if (upper.contains("CELL") || upper.contains("MOBILE")) {
            return Barcode.Phone.TYPE_MOBILE;
        } else if (upper.contains("FAX")) {
            return Barcode.Phone.TYPE_FAX;
        } else if (upper.contains("WORK")) {
            return Barcode.Phone.TYPE_WORK;
        } else if (upper.contains("HOME")) {
            return Barcode.Phone.TYPE_HOME;
        }
        return Barcode.Phone.TYPE_UNKNOWN;
    }

    private static int encryption(String kind) {
        if (kind == null || kind.isEmpty() || kind.equalsIgnoreCase("nopass")) {
            return Barcode.WiFi.TYPE_OPEN;
        }
        return kind.equalsIgnoreCase("WEP") ? Barcode.WiFi.TYPE_WEP : Barcode.WiFi.TYPE_WPA;
    }

    /** ML Kit's months run 1 to 12. */
    private static Barcode.CalendarDateTime dateTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // The fields come from zxing's millisecond timestamp read in the device's default time
        // zone, with isUtc false and no raw value, whereas ML Kit also gives the raw string from
        // the code.
        return new Barcode.CalendarDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND), false, null);
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static int format(com.google.zxing.BarcodeFormat zxingFormat) {
        switch (zxingFormat) {
            case AZTEC: return Barcode.FORMAT_AZTEC;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case ITF: return Barcode.FORMAT_ITF;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }

    @Override public int getFormat() { return format; }
    @Override public int getValueType() { return valueType; }
    @Override public Rect getBoundingBox() { return boundingBox; }
    @Override public Barcode.CalendarEvent getCalendarEvent() { return calendarEvent; }
    @Override public Barcode.ContactInfo getContactInfo() { return contactInfo; }
    /**
     * Always null, and no case in the constructor gives TYPE_DRIVER_LICENSE, whereas ML Kit parses
     * driver licences from PDF417 codes.
     */
    @Override public Barcode.DriverLicense getDriverLicense() { return null; }
    @Override public Barcode.Email getEmail() { return email; }
    @Override public Barcode.GeoPoint getGeoPoint() { return geoPoint; }
    @Override public Barcode.Phone getPhone() { return phone; }
    @Override public Barcode.Sms getSms() { return sms; }
    @Override public Barcode.UrlBookmark getUrl() { return url; }
    @Override public Barcode.WiFi getWifi() { return wifi; }
    @Override public String getDisplayValue() { return displayValue; }
    @Override public String getRawValue() { return rawValue; }
    @Override public byte[] getRawBytes() { return rawBytes; }
    @Override public Point[] getCornerPoints() { return cornerPoints; }
}
