// Stand-in for the host's signed-in customer model (not served by any registry): edition, roles and features
// of the signed-in user, read from the account data of the session's DataAccess (none before it is set).
package com.mc.common.util.product;

import com.mc.obmodel.DataAccess;

public class StaticCustomerModel {
    private static volatile DataAccess s_da;

    /** Called with the session's DataAccess when the session starts (by TimeManager). */
    public static void setDataAccess(DataAccess da) {
        s_da = da;
    }

    private static CustomerModel model() {
        DataAccess da = s_da;
        return da == null ? new CustomerModel(null, null) : new CustomerModel(da.getCustomer(), da.getMuser());
    }

    public static int getCustomerID() {
        CustomerModel m = model();
        return m.getCustomer() == null ? 0 : m.getCustomer().getID();
    }

    public static int getMuserID() {
        CustomerModel m = model();
        return m.getMuser() == null ? 0 : m.getMuser().getID();
    }

    public static int getSecurityClearance() {
        return model().getSecurityClearance();
    }

    public static boolean isDA() {
        return model().isEdition("DA");
    }

    public static boolean isPro() {
        return model().isEdition("Pro");
    }

    public static boolean isFeatureAvailable(DAFeature feature) {
        return model().hasFeature(feature.name());
    }

    public static boolean isMacroAvailable() {
        return model().hasFeature("MACRO");
    }

    public static boolean isHavingDAProLicense() {
        return model().hasFeature("DAPRO_LICENSE");
    }

    /** The customer may see all customers' data. */
    public static boolean isAllowAccessForAllData() {
        return model().hasFeature("ALL_DATA");
    }

    /** The user may see all customers' data. */
    public static boolean isAllowAccessForAllDataUser() {
        return model().hasRole("AllDataUser");
    }

    public static boolean isRoleMCAdmin() {
        return model().hasRole("MCAdmin");
    }

    public static boolean isRoleMCSuperUser() {
        return model().isRoleMCSuperUser();
    }

    public static boolean isRoleSupportUser() {
        return model().isRoleSupportUser();
    }

    public static boolean isRoleAccountAdmin() {
        return model().hasRole("AccountAdmin");
    }
}
