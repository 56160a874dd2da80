// Stand-in for the host's customer model (not served by any registry): edition, roles and features of a
// user, read from the account data (Customer edition and features, Muser roles and clearance).
package com.mc.common.util.product;

import com.mc.obmodel.Customer;
import com.mc.obmodel.Muser;
import java.util.Arrays;
import java.util.List;

public class CustomerModel {
    private final Customer m_customer;
    private final Muser m_muser;

    public CustomerModel(Customer customer, Muser muser) {
        m_customer = customer;
        m_muser = muser;
    }

    Customer getCustomer() {
        return m_customer;
    }

    Muser getMuser() {
        return m_muser;
    }

    private static List<String> names(String list) {
        return list == null ? List.of() : Arrays.asList(list.trim().split("\\s*,\\s*"));
    }

    boolean hasRole(String role) {
        return m_muser != null && names(m_muser.getRoles()).contains(role);
    }

    boolean hasFeature(String feature) {
        return m_customer != null && names(m_customer.getFeatures()).contains(feature);
    }

    boolean isEdition(String edition) {
        return m_customer != null && edition.equalsIgnoreCase(m_customer.getEdition());
    }

    int getSecurityClearance() {
        return m_muser == null ? 0 : m_muser.getSecurityClearance();
    }

    public boolean isRoleSupportUser() {
        return hasRole("SupportUser");
    }

    public boolean isRoleMCSuperUser() {
        return hasRole("MCSuperUser");
    }
}
