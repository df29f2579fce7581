/*
 * String-keyed string map that the click listeners fill with analytics event parameters.
 */
package checkout.ui;

import java.util.HashMap;

public final class ParamMap extends HashMap<String, String> {
}
