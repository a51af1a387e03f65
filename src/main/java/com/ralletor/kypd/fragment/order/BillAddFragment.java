/*
 * Declares BillAddFragment as a class with no fields, methods or supertype.
 */
package com.ralletor.kypd.fragment.order;

public class BillAddFragment {


}
