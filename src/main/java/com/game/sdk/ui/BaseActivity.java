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
	
	  protected void pushView2Stack(View paramView)
	  {
	    if (this.mStackView.size() > 0)
	      ((View)this.mStackView.peek()).clearFocus();
	    this.mStackView.push(paramView);
	    setContentView(paramView);
	    paramView.requestFocus();
	    
	  }
	  
	  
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
	      View localView = (View)this.mStackView.peek();
	      setContentView(localView);
	      localView.requestFocus();
	      return;
	    }
	    finish();
	  }
}
