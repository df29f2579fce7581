/*
 * React Native package whose type, fixed at construction, selects which native modules and view
 * managers it hands to the bridge. Types 0 to 9 each map to one library's modules, and any other
 * value falls through to CashfreePgApiModule. createNativeModules and createViewManagers switch on
 * the same type, so one instance describes one library.
 */
package app.tts.bridge;

import support.AppContextHolder;

import android.content.Context;
import android.util.Log;

import com.BV.LinearGradient.LinearGradientManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.faizal.OtpVerify.OtpVerifyModule;
import com.razorpay.rn.RazorpayModule;
import com.reactnativecashfreepgsdk.CashfreePgApiModule;
import com.rnbiometrics.ReactNativeBiometrics;
import com.rnfs.RNFSManager;
import com.upi.payment.UpiPaymentModule;

import io.invertase.firebase.app.ReactNativeFirebaseAppModule;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule;
import io.invertase.firebase.utils.ReactNativeFirebaseUtilsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.no_mad.tts.TextToSpeechModule;

import org.wonday.orientation.OrientationModule;

public final class ModulePackage implements ReactPackage {
    /**
     * Selects the branch in both factory methods; values outside 0 to 9 take the default branches.
     */
    public final int type;

    public ModulePackage(int i) {
        this.type = i;
    }

    @Override
    public final List createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module instances bound to the given context rather than caching
        // them.
        switch (this.type) {
            case 0:
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new TextToSpeechModule(reactContext));
                return modules;
            case 1:
                // Type 1 contributes no native modules; its only contribution is the gradient view
                // manager.
                return Collections.emptyList();
            case 2:
                // Arrays.asList returns a fixed-size list, unlike the ArrayList branches, so
                // callers cannot add to it.
                return Arrays.asList(new NativeModule[]{new RazorpayModule(reactContext)});
            case 3:
                List<NativeModule> modules2 = new ArrayList<>();
                modules2.add(new ReactNativeBiometrics(reactContext));
                return modules2;
            case 4:
                List<NativeModule> modules3 = new ArrayList<>();
                modules3.add(new RNFSManager(reactContext));
                return modules3;
            case 5:
                List<NativeModule> modules4 = new ArrayList<>();
                modules4.add(new OtpVerifyModule(reactContext));
                return modules4;
            case 6:
                List<NativeModule> modules5 = new ArrayList<>();
                modules5.add(new UpiPaymentModule(reactContext));
                return modules5;
            case 7:
                List<NativeModule> modules6 = new ArrayList<>();
                modules6.add(new ReactNativeFirebaseMessagingModule(reactContext));
                return modules6;
            case 8:
                // Stores the application context in AppContextHolder only when none is set yet, so
                // a later package instance does not overwrite the first; the log line appears only
                // on that first store.
                if (AppContextHolder.applicationContext == null) {
                    Context applicationContext = reactContext.getApplicationContext();
                    Log.d("ReactNativeFirebaseApp", "received application context.");
                    AppContextHolder.applicationContext = applicationContext;
                }
                // Type 8 is the only case that returns two modules, the Firebase app module and
                // its utilities module.
                List<NativeModule> modules7 = new ArrayList<>();
                modules7.add(new ReactNativeFirebaseAppModule(reactContext));
                modules7.add(new ReactNativeFirebaseUtilsModule(reactContext));
                return modules7;
            case 9:
                return Arrays.asList(new NativeModule[]{new OrientationModule(reactContext)});
            // Reached for any type other than 0 to 9, for example 10 or -1.
            default:
                List<NativeModule> modules8 = new ArrayList<>();
                modules8.add(new CashfreePgApiModule(reactContext));
                return modules8;
        }
    }

    @Override
    public final List createViewManagers(ReactApplicationContext reactContext) {
        // Only type 1 yields a view manager; every other type returns an empty list.
        switch (this.type) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(new LinearGradientManager());
            case 2:
                return Collections.emptyList();
            case 3:
                return Collections.emptyList();
            case 4:
                // An empty fixed-size list, which reads the same as the other empty results.
                return Arrays.asList(new ViewManager[0]);
            case 5:
                return Collections.emptyList();
            case 6:
                return Collections.emptyList();
            case 7:
                return Collections.emptyList();
            case 8:
                return Collections.emptyList();
            case 9:
                return Arrays.asList(new ViewManager[0]);
            default:
                return Collections.emptyList();
        }
    }
}
