// Stand-in for the host's error code model (not served by any registry): the signed-in customer's error
// categories (a tree by parent category, 0 = root) in the DataAccess, created and changed in transactions, and
// the error types filed under them.
package com.mc.common.util;

import com.mc.obmodel.Customer;
import com.mc.obmodel.CustomerErrorCategory;
import com.mc.obmodel.CustomerErrorType;
import com.mc.obmodel.DataAccess;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ErrorCode {
    private final DataAccess m_da;

    public ErrorCode(DataAccess da) {
        m_da = da;
    }

    public List<CustomerErrorCategory> getCustomerErrorCategories() {
        Customer c = m_da.getCustomer();
        return c == null || c.getCustomerErrorCategorys() == null ? new ArrayList<>()
                : new ArrayList<>(Arrays.asList(c.getCustomerErrorCategorys()));
    }

    public CustomerErrorCategory[] getRootErrorCategories() {
        return getChildrenErrorCategories(0);
    }

    /** The categories under the parent, or null when it has none. */
    public CustomerErrorCategory[] getChildrenErrorCategories(int parentId) {
        List<CustomerErrorCategory> out = new ArrayList<>();
        for (CustomerErrorCategory c : getCustomerErrorCategories())
            if (c.getCustomerErrorCategoryID() == parentId)
                out.add(c);
        return out.isEmpty() ? null : out.toArray(new CustomerErrorCategory[0]);
    }

    /** The error types under the category, or null when it has none. */
    public CustomerErrorType[] getCustomerErrorTypesUnderCategory(int categoryId) {
        CustomerErrorType[] types = m_da.select(CustomerErrorType.class, "CustomerErrorCategoryID", categoryId);
        return types.length == 0 ? null : types;
    }

    public CustomerErrorCategory createCustomerErrorCategory(String name, String description, CustomerErrorCategory parent) {
        m_da.beginTransaction("Add error category");
        CustomerErrorCategory c = new CustomerErrorCategory(m_da);
        c.setName(name);
        c.setDescription(description);
        c.setCustomerID(m_da.getCustomer().getID());
        c.setCustomerErrorCategory(parent);
        m_da.commit();
        return c;
    }

    public void modifyCustomerErrorCategory(CustomerErrorCategory category) {
        m_da.commit();
    }
}
