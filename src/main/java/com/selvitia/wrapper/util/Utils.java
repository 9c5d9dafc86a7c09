package com.selvitia.wrapper.util;

import android.content.Context;

import com.selvitia.wrapper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Product picker helpers of the shell.
 */
public final class Utils {

    /**
     * The products that can be set up, in the order of the setup codes 0 to 9 that
     * SelectMomentoActivity switches on.
     */
    private static final int[] PRODUCT_NAMES = {
            R.string.product_name_calima,
            R.string.product_name_sky,
            R.string.product_name_kinetic,
            R.string.product_name_fcu,
            R.string.product_name_mzcu,
            R.string.product_name_momento,
            R.string.product_name_mev,
            R.string.product_name_hyper,
            R.string.product_name_xflp_pro,
            R.string.product_name_levante,
    };

    /**
     * Stored device names whose screens don't rest on the Calima fan parameters, so
     * FanParametersValidator doesn't apply to them.
     */
    private static final List<String> DEVICES_WITHOUT_FAN_PARAMETERS = Arrays.asList(
            "Pax Momento", "Pure Sense", "Intellivent SKY", "Intellivent ICE", "Svensa", "Aviant",
            "MEV", "Hyper", "Manrose Quiet", "XFLP Pro",
            "FCU", "Controller", "ivConnect", "Easy Connect e16", "MZCU", "Fresh Kontroll", "ZCU", "Flow",
            "Fresh Kontrollpanel", "Kontrollpanel", "Kontroll", "bluenrg!", "IB Connect b16");

    private Utils() {
    }

    public static List<String> prepareProductList(Context context) {
        List<String> products = new ArrayList<>();
        for (int name : PRODUCT_NAMES) {
            products.add(context.getString(name));
        }
        return products;
    }

    /**
     * The setup code of the product at this list position, -1 for none.
     */
    public static int getSetupCode(int position) {
        return position >= 0 && position < PRODUCT_NAMES.length ? position : -1;
    }

    public static boolean IsValidDevice(String deviceName) {
        return DEVICES_WITHOUT_FAN_PARAMETERS.contains(deviceName);
    }
}
