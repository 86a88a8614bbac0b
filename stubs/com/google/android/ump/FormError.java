// Stand-in for the consent service's FormError (the consent stand-in never fails, so none is made).
package com.google.android.ump;

public class FormError {
}
