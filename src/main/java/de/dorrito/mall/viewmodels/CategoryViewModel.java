package de.dorrito.mall.viewmodels;

/**
 * One choice of a category spinner: an id and its label.
 */
public class CategoryViewModel {
    private final int id;
    private final String name;

    public CategoryViewModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
