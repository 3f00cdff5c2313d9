/*
 * Keeps a stack of full-screen views for one activity. Pushing a view shows it as the content and
 * moves focus to it, popping restores the view beneath, and popping the last view finishes the
 * activity.
 */
package com.game.sdk.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {
	protected Stack mStackView;
	
	public BaseActivity()
	  {
	      this.mStackView = new Stack();
	  }
	
	  protected void pushView2Stack(View view)
	  {
	    if (this.mStackView.size() > 0)
	      ((View)this.mStackView.peek()).clearFocus();
	    this.mStackView.push(view);
	    setContentView(view);
	    view.requestFocus();
	    
	  }
	  
	  
	  /**
	   * Returns true when at most one view is stacked, and also when the stack is empty.
	   */
	  public Boolean isTop()
	  {
	    if (this.mStackView.size() > 1)
	      return Boolean.valueOf(false);
	    return Boolean.valueOf(true);
	  }
	  
	  protected void popViewFromStack()
	  {
	    if (this.mStackView.size() > 1)
	    {
	      ((View)this.mStackView.pop()).clearFocus();
	      View view = (View)this.mStackView.peek();
	      setContentView(view);
	      view.requestFocus();
	      return;
	    }
	    finish();
	  }
}
