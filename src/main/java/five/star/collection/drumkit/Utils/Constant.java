/*
 * Holds the text that the share action sends, including the app's store link.
 */
package five.star.collection.drumkit.Utils;

public class Constant {

    public static final String strShareText = "Play the drums on your phone with Drum Kit: "
            + "https://play.google.com/store/apps/details?id=five.star.collection.drumkit";
}
