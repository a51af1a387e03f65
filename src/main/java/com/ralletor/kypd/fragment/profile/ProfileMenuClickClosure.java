/*
 * Lets AspectJ advice resume a profile menu click later: the constructor keeps the fragment, menu
 * row and join point, and run hands them to ProfileFragment.handleMenuClick.
 */
package com.ralletor.kypd.fragment.profile;

import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the fragment, the view and the join point in its state for handleMenuClick.
 */
public class ProfileMenuClickClosure extends AroundClosure {
  public ProfileMenuClickClosure(Object[] args) {
    super(args);
  }

  /**
   * Ignores args and uses the stored state. It returns null because onClick returns nothing.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The casts follow the order fragment, row, join point; any other order fails with
    // ClassCastException.
    ProfileFragment.handleMenuClick((ProfileFragment)state[0], (SuperTextView)state[1], (JoinPoint)state[2]);
    return null;
  }
}
