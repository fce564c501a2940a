/*
 * Horizontal row of ToggleButtons used as a single-choice selector: changeButton checks the child
 * at the stored index and unchecks the rest. The listener from setOnButtonClickListener runs only
 * when a click moves the selection to another button. Each new button takes the layout params,
 * background and text color that were set before its addButton call.
 */
package kr.co.ralravio.holdthemonster.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class ToggleButtonGroup extends LinearLayout{
	private int mButtonBackground 		= 0;
	private int mButtonTextColor 		= 0 ;
	/**
	 * Starts at 0, so the first child counts as selected before any change: clicking it first only
	 * re-checks it and does not call the listener.
	 */
	private int mCurrentButtonIdx		= 0 ;
	
	private LayoutParams mLayoutParam;
	
	private OnClickListener mButtonEvent;
	
	private ToggleButton mCurrentButton;
	private Context mContext;
	
	public ToggleButtonGroup( Context context ){
		super(context);
		mContext = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity( Gravity.CENTER );
		this.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
	}
	
	public void setButtonLayoutParams( LayoutParams lp ){
		this.mLayoutParam = lp;
	}
	/**********************************
	 * 버튼 추가 
	 * @param id
	 * @param label
	 *********************************/
	public void addButton(int id, int label){
		ToggleButton button = new ToggleButton(mContext);
		button.setId( id );

		// A label of 0 means no text, and the on and off texts are then set empty so the button
		// does not show its default on/off caption.
		if( label != 0 ){
			button.setText( label );
			button.setTextOff( getResources().getString( label ) );
			button.setTextOn(  getResources().getString( label ) );
			if( this.mButtonTextColor > 0 ){
				button.setTextColor(getResources().getColorStateList( mButtonTextColor ));
			}
		}else{
			button.setTextOn( "" );
			button.setTextOff( "" );
		}
		
		if( mButtonBackground > 0 ){
			button.setBackgroundResource( mButtonBackground );
		}
		
		button.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mCurrentButtonIdx != indexOfChild(v) ){
					changeButton( v );
					mButtonEvent.onClick( v );
				}else{
					ToggleButton button = (ToggleButton) v;
					button.setChecked( true );
				}
			}
		} );
		
		button.setLayoutParams( this.mLayoutParam );
		
		this.addView( button );
	}
	
	/******************************************
	 * 버튼 백그라운드 설정
	 * @param background
	 ******************************************/
	public void setButtonBackground( int background ){
		this.mButtonBackground = background;
	}
	/*******************************************
	 * 버튼 Text 색상
	 * @param color
	 *******************************************/
	public void setButtonTextColor( int color ){
		this.mButtonTextColor = color;
	}
	/** 
	 * 즉시 버튼 변경
	 * @param position
	 * @return view id
	 **/
	public int changeButton( int position ){
		// Selects without calling the click listener. An out-of-range position gives a null child
		// and so falls into the not-a-child case of changeButton(View).
		return changeButton( this.getChildAt( position ) );
	}
	/*******************************************
	 * onClick
	 * @param event
	 *******************************************/
	public void setOnButtonClickListener( OnClickListener event ){
		this.mButtonEvent = event;
	}
	/**********************************
	 * 변경된 버튼은 돌려준다...
	 * @param v
	 * @return view id
	 *********************************/ 
	public int changeButton(View v){
		// Example: with three buttons and the third passed in, index 2 is stored, the first two
		// are unchecked, and the third is checked and its id returned. A view that is not a child
		// gives index -1, so every button is unchecked and 0 is returned; an empty group returns
		// -1.
		int i,num = this.getChildCount();
		int selID = 0;
		ToggleButton button;
		
		if( num >= 1 ){
			mCurrentButtonIdx = indexOfChild(v);
			for( i = 0; i < num; i++ ){
				
				button = (ToggleButton)this.getChildAt(i);
				
				if( mCurrentButtonIdx != i ){
					button.setChecked( false );
				}else{
					button.setChecked( true );
					selID = button.getId();
					mCurrentButton=button;
				}
			}
		}else{
			selID = -1;
		}
		
		return selID;
	}
	/**********************************
	 * 현재 버튼의 자식 index값을 돌려 
	 * @return
	 **********************************/
	public int getCurrentButtonIdx(){
		return mCurrentButtonIdx;
	}
	/***
	 * 현재 선택된 버튼 가져오기 
	 * @return
	 ***/
	public ToggleButton getCurrentButton(){
		return mCurrentButton;
	}
}
