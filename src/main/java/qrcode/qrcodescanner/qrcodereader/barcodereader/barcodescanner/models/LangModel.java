package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models;

/**
 * One row of the language list: the name shown, the locale key saved under settings/My_Language,
 * and whether the row is the chosen one.
 */
public class LangModel {
    public String name;
    public String key;
    public boolean selected;

    public LangModel(String name, String key, boolean selected) {
        this.name = name;
        this.key = key;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
