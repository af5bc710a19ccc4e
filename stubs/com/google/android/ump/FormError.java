// Stand-in for the User Messaging Platform: a form or update error; the stand-in never has one.
package com.google.android.ump;

public class FormError { }
