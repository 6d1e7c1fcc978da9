/*
 * A form row for picking a date: a label and a read-only text box that opens a DatePickerDialog
 * when tapped. The caller supplies the nameValue and mandatoryValue lists, and this widget writes
 * its entry into them under the field id. The constructor adds a blank entry for the field, and
 * also one in mandatoryValue when the field is mandatory. Picking a date replaces those entries
 * with day/month/year; setValue with null blanks them again.
 */
package com.miralio.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jetmuzik.R;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.ScreenHelper;
import com.miralio.models.TableItemsModel;
import com.miralio.widget.FormWidget;

import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class FormDate extends FormWidget {

	protected TextView _label;
	protected EditText _input;
	protected TextView _content;
	
	public FormDate(Context context,
			String property,
			Drawable cellBackground,
			Typeface font,
			int fontColor,
			int fontSize,
			int rowHeight,
			String isMandatory, List<NameValuePair> nameValue, TableItemsModel obj,
			List<NameValuePair> mandatoryValue, AveActivity aveActivity, ScreenHelper screenHelper) throws JSONException{
		// The row height and the type tag "date" go to FormWidget, which supplies _layout.
		super(context, property, cellBackground, rowHeight, aveActivity, "date", screenHelper);
		
		this.nameValue = nameValue;
		this.mandatoryValue = mandatoryValue;
		// id and val are static, so each new FormDate overwrites the values seen by every
		// instance.
		id = obj.getId();
		val = obj.getValue();
		
		// index is the 1-based position of the entry this constructor appends to nameValue below.
		index = nameValue.size() + 1;
		
		
		_act = (Activity) context;
	    
	    // Captured once, so the picker always opens on the date the field was built, not on the
	    // last date picked.
	    final Calendar c = Calendar.getInstance();

	    
	    // The id must be text, an underscore, then an integer: "id_12" gives view id 12. Lookups
	    // later rebuild "id_" + 12, so they only find entries whose id is written exactly that
	    // way.
	    int dateId = Integer.parseInt(id.split("_")[1]);
	    
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		
		// A blank entry is added right away so the field is always sent; mandatory fields also get
		// a blank entry, which marks them as not yet filled.
		nameValue.add(new BasicNameValuePair(obj.getId(), ""));	
		
		String labelTitle = property; 
		// The check is exact and case-sensitive. A mandatory label gets an asterisk in an HTML
		// font tag coloured from resources, which Html.fromHtml renders below.
		if (isMandatory.equals("YES")) {
			mandatoryValue.add(new BasicNameValuePair(obj.getId(), ""));	
			labelTitle += "<font color="+context.getString(R.string.mandatory_color)+">"+"*"+"</font>";
		} 
		
		_label = new TextView(context);
		_label.setText(Html.fromHtml(labelTitle));
		_label.setLayoutParams(params);
		_label.setTypeface(font);
		_label.setTextColor(fontColor);
	    _label.setTextSize(fontSize);
	    
	    _input = new EditText(context);
	    _input.setId(dateId);
	    // No input type and no focus means no keyboard opens, and a tap goes to the click listener
	    // that shows the picker.
	    _input.setInputType(InputType.TYPE_NULL);
	    _input.setFocusable(false);
	    _input.setLayoutParams(params);
	    _input.setTypeface(font);
	    
	    _input.setBackgroundDrawable(context.getResources().getDrawable( R.drawable.my_date_spinner ));
        _input.setTextSize(fontSize);
        _input.setTextColor(Color.BLACK);
	    
	    _input.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatePickerDialog(_act, d,
	            c.get(Calendar.YEAR), c.get(Calendar.MONTH),
	            c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	    _input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		_layout.setGravity(Gravity.CENTER_VERTICAL);
		_layout.addView(_label);
		_layout.addView(_input);
		
	}
	
	private Activity _act;
	private List<NameValuePair> nameValue;
	private List<NameValuePair> mandatoryValue;
	/**
	 * Writes the picked date into the text box and into this field's entries in both lists.
	 */
	DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			cday = dayOfMonth;
			// DatePicker months count from 0, so January arrives as 0 and is stored as 1.
			cmonth = monthOfYear + 1;
			cyear = year;
			
			
			// Day and month are not zero-padded: day 7 of month index 0 shows as "7/1/" followed
			// by the year.
			_input.setText(String.valueOf(cday) + "/" + String.valueOf(cmonth) + "/" + String.valueOf(cyear));
			String itemId = "id_" + String.valueOf(_input.getId());
			
			
			
			
			boolean exist = false;
			boolean isMandatory = false;
			int manId = 0;
			
			// If several mandatory entries share the name, the last one found is the one updated.
			for (int i = 0; i<mandatoryValue.size(); i++) {
				if (mandatoryValue.get(i).getName().equals(itemId)) {
					isMandatory = true;
					manId = i;
				}
			}
			
				
			// Every nameValue entry with this name is overwritten, and the mandatory entry is
			// updated alongside it.
			for (int i = 0; i<nameValue.size(); i++) {
				if (nameValue.get(i).getName().equals(itemId)) {
					nameValue.set(i, new BasicNameValuePair(itemId, String.valueOf(cday) + "/" + String.valueOf(cmonth) + "/" + String.valueOf(cyear)));
					
					if (isMandatory) {
						mandatoryValue.set(manId, new BasicNameValuePair(itemId, String.valueOf(cday) + "/" + String.valueOf(cmonth) + "/" + String.valueOf(cyear)));
					}
					
					
					
					exist = true;
				}
			}
			
			// When no entry is found a new one is appended; a mandatory entry is replaced in
			// place, so a mandatory field never gets a duplicate there.
			if (!exist) {
				nameValue.add(new BasicNameValuePair(itemId, String.valueOf(cday) + "/" + String.valueOf(cmonth) + "/" + String.valueOf(cyear)));
				
				if (isMandatory) {
					mandatoryValue.set(manId, new BasicNameValuePair(itemId,  String.valueOf(cday) + "/" + String.valueOf(cmonth) + "/" + String.valueOf(cyear)));
				}
				
				
			}
			
			
		}
	};
	
	 protected static String id;
     protected static String val;
     private int index;
     
     private int cyear, cmonth, cday;
     
     

	@Override
	public String getValue() {
		return "";
	}

	@Override
	public void setValue(String input) {
	if (input == null || input.equals("null")) {
			_input.setText("");
			String itemId = "id_" + String.valueOf(_input.getId());
			
			
			
			
			boolean exist = false;
			boolean isMandatory = false;
			int manId = 0;
			
			for (int i = 0; i<mandatoryValue.size(); i++) {
				if (mandatoryValue.get(i).getName().equals(itemId)) {
					isMandatory = true;
					manId = i;
				}
			}
			
				
			// Mirrors onDateSet with a blank value, so a mandatory field counts as unfilled again.
			for (int i = 0; i<nameValue.size(); i++) {
				if (nameValue.get(i).getName().equals(itemId)) {
					nameValue.set(i, new BasicNameValuePair(itemId, ""));
					
					if (isMandatory) {
						mandatoryValue.set(manId, new BasicNameValuePair(itemId, ""));
					}
					
					
					
					exist = true;
				}
			}
			
			if (!exist) {
				nameValue.add(new BasicNameValuePair(itemId, ""));
				
				if (isMandatory) {
					mandatoryValue.set(manId, new BasicNameValuePair(itemId,  ""));
				}
				
				
			}
			
		} 
	}

}
