/*
 * Read-only record, with no setters, of a contact's name, number and photo string.
 * ContactListHolder treats an empty photo string as no photo and otherwise parses it as a URI.
 */
package mobi.welridor.mobilecontrol.util;

public class Contact {

    String contactName;
    String contactNum;
    String contactPhoto;

    public Contact(String name, String num, String photo){
        contactName = name;
        contactNum = num;
        contactPhoto = photo;

    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNum() {
        return contactNum;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }
}
