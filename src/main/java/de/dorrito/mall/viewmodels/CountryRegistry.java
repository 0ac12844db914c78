package de.dorrito.mall.viewmodels;

/**
 * The countries whose centers the center selection lists, by the id of their spinner choice.
 * NONE (0) lists no country.
 */
public enum CountryRegistry {
    NONE(0, ""),
    GERMANY(1, "Germany"),
    AUSTRIA(2, "Austria");

    private final int id;
    private final String country;

    CountryRegistry(int id, String country) {
        this.id = id;
        this.country = country;
    }

    public static CountryRegistry fromId(int id) {
        for (CountryRegistry entry : values()) {
            if (entry.id == id) {
                return entry;
            }
        }
        return NONE;
    }

    public int getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }
}
