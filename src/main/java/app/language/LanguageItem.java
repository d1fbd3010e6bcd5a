/*
 * Plain data for one language entry: title, image URL and link.
 */
package app.language;

public class LanguageItem {

    public String title;

    public String imageUrl;

    public String link;

}
