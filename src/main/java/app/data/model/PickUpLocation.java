package app.data.model;

/** A store pick-up location (read with Gson from the saved list): its handle and address. */
public class PickUpLocation {
    /**
     * Gson fills these fields by reflection. There are no setters, so a field absent from the
     * saved JSON stays null.
     */
    private String handle;
    private Address address;

    public String getHandle() {
        return handle;
    }

    /**
     * Null when the saved entry has no address; check before reading its formatted line.
     */
    public Address getAddress() {
        return address;
    }

    /** The location's address; only the one-line form is read. */
    public static class Address {
        private String formatted;

        public String getFormatted() {
            return formatted;
        }
    }
}
