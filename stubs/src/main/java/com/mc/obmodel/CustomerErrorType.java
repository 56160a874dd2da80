// Stand-in for the host's data object CustomerErrorType (not served by any registry): an error type filed
// under one of the customer's error categories (CustomerErrorCategoryID).
package com.mc.obmodel;

public class CustomerErrorType extends DataObject {
}
