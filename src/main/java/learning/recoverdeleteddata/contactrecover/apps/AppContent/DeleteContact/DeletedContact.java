/*
 * A plain holder of three strings with no checks; a field that is never set stays null. The fields
 * are package-visible, so classes in this package can also set them without the setters.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.DeleteContact;

/**
 * One raw contact flagged deleted: its raw contact id, display name and number.
 */
public class DeletedContact {
    String id;
    String name;
    String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
