/*
 * Describes one row of a consumption widget: title, subtitle, optional icon, extra info and a
 * consumption bar. The four constructors set progressively more fields. Fields left unset keep -1
 * defaults, which shouldShowIcon and shouldShowConsumptionBar treat as hidden. Setters can change
 * any field afterwards.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

public class WidgetConsumptionItem implements Serializable {
    /**
     * The -1 defaults mean "not provided". shouldShowIcon needs icon > 0 and
     * shouldShowConsumptionBar needs maxConsumption > 0, so a value of 0 also hides the icon or
     * the bar.
     */
    private int icon = -1;
    private float currentConsumption = -1f;
    private float sharedConsumption = -1f;
    private int maxConsumption = -1;
    private String title;
    private String subTitle;
    private String extraInfo;

    /**
     * Icon stays -1 and maxConsumption stays -1, so the row shows neither an icon nor a bar.
     */
    public WidgetConsumptionItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public WidgetConsumptionItem(int icon, String title, String subTitle, String extraInfo) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.extraInfo = extraInfo;
    }

    /**
     * Only this constructor sets the consumption values. A bar shows only if maxConsumption is
     * positive: 1024 shows one, 0 hides it.
     */
    public WidgetConsumptionItem(int icon, String title, String subTitle, String extraInfo, float currentConsumption, float sharedConsumption, int maxConsumption) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.extraInfo = extraInfo;
        this.currentConsumption = currentConsumption;
        this.sharedConsumption = sharedConsumption;
        this.maxConsumption = maxConsumption;
    }

    public WidgetConsumptionItem(int icon, String title, String subTitle) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    public float getCurrentConsumption() {
        return currentConsumption;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getIcon() {
        return icon;
    }

    public int getMaxConsumption() {
        return maxConsumption;
    }

    public float getSharedConsumption() {
        return sharedConsumption;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasExtraInfo() {
        // A null or empty string counts as no extra info, while whitespace-only text counts as
        // present.
        return extraInfo != null && extraInfo.length() > 0;
    }

    public void setCurrentConsumption(float currentConsumption) {
        this.currentConsumption = currentConsumption;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMaxConsumption(int maxConsumption) {
        this.maxConsumption = maxConsumption;
    }

    public void setSharedConsumption(float sharedConsumption) {
        this.sharedConsumption = sharedConsumption;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean shouldShowConsumptionBar() {
        // Only the maximum is checked, so a bar can show while currentConsumption is still -1.
        return maxConsumption > 0;
    }

    public boolean shouldShowIcon() {
        return icon > 0;
    }
}
