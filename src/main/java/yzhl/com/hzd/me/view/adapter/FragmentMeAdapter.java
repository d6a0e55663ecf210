/*
 * Declares an empty class with no fields or methods.
 */
package yzhl.com.hzd.me.view.adapter;

public class FragmentMeAdapter  {

}
