package mobile.tools.ios.controlcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.ArrayList;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.screeens.AllAppsActivity;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

/**
 * List adapter for picking one app for the preference slot chosen by extra. Row 0 is always a "no
 * app" entry placed ahead of the apps passed in.
 */
public class FavrateAppsAdapte extends BaseAdapter{
	/* インスタンス変数 */
	private int extra 		= 0;
	private int selectedPosition	= -1;
	private Context mContext; // Context
	private ArrayList<AppObject> arrItem; // データ
	private LayoutInflater inflater;
	private PreferenceControle preferenceControle;
	private AppObject obj;
	
	
	
	public FavrateAppsAdapte(Context c, ArrayList<AppObject> arrItem, int extra) {
		
		mContext = c;
		this.arrItem = new ArrayList<AppObject>();
		// Placeholder for row 0, so every real app sits one position later than in the list given
		// to the constructor.
		AppObject obj 		= new AppObject(false, "NON_APP", "NON_APP", 0);
		this.arrItem.add(obj);
		this.arrItem.addAll(arrItem);
		inflater 			= LayoutInflater.from(c);
		this.extra 			= extra;
		preferenceControle	= new PreferenceControle(mContext);
		// Only extra values 0 to 3 and 21 to 24 map to a slot. Any other value leaves obj null,
		// and clicks then save nothing.
		if(this.extra == 0){
			this.obj = preferenceControle.getItemAppDataMore1();
		}else if(this.extra == 1){
			this.obj = preferenceControle.getItemAppDataMore2();
		}else if(this.extra == 2){
			this.obj = preferenceControle.getItemAppDataMore3();
		}else if(this.extra == 3){
			this.obj = preferenceControle.getItemAppDataMore4();
		}else if(this.extra == 21){
			this.obj = preferenceControle.getItemAppDataMore21();
		}else if(this.extra == 22){
			this.obj = preferenceControle.getItemAppDataMore22();
		}else if(this.extra == 23){
			this.obj = preferenceControle.getItemAppDataMore23();
		}else if(this.extra == 24){
			this.obj = preferenceControle.getItemAppDataMore24();
		}
		if(this.obj != null){
			
        	for (AppObject app : this.arrItem) {
        		// Only the first row whose package name matches the saved one is marked.
        		if(app.getmPacketName().equals(this.obj.getmPacketName())){
        			app.setmCheck(true);
        			selectedPosition = this.arrItem.indexOf(app);
        			break;
        		}
			}
			
		}else{
			// With no saved app, the placeholder row starts marked.
			this.arrItem.get(0).setmCheck(true);
			selectedPosition = 0;
		}
	}
	// Viewを取得
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null){
			holder 			= new ViewHolder();
			convertView 	= inflater.inflate(R.layout.apps_list_item, parent, false);		
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.cb_item	= (RadioButton) convertView.findViewById(R.id.cb_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		AppObject obj 		= arrItem.get(position);
		holder.cb_item.setChecked(obj.ismCheck());
		// Row 0 is the placeholder and has no package to load an icon from.
		if(position == 0){
			holder.cb_item.setText("NON APP");
			holder.img_icon.setImageResource(R.drawable.ic_non);
		}else{
			
			holder.cb_item.setText(obj.getmAppName());
        	try {
        		// If the package is not installed, the stack trace is printed and the row is still
        		// shown.
        		holder.img_icon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(arrItem.get(position).getmPacketName()));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}	
		}
		// selectedPosition starts at the saved row (-1 when the saved app is not listed) and moves
		// to the clicked row; this call sets the checked state the row finally shows.
		holder.cb_item.setChecked(position == selectedPosition);
		// The tags carry the row position to itemCheckChanged. They are set on every bind because
		// recycled views move between rows.
		holder.cb_item.setTag(position);
		holder.img_icon.setTag(position);
		holder.cb_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemCheckChanged(v);
			}
		});
		holder.img_icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						itemCheckChanged(v);
					}
		});
		
		return convertView;
	}
	// 指定したIDのアイテムを取得(今回はpositionと同じ)
	public long getItemId(int position) {
		return position;
	}
	// 指定したIDのアイテムを取得(今回はpositionと同じ)
	public Object getItem(int position) {
		return arrItem.get(position);
	}
	@Override
	public int getCount() {
		return arrItem.size();
	}
	/* ViewHolder */
	private class ViewHolder {
		private RadioButton cb_item;
		private ImageView img_icon;
	}
	private void itemCheckChanged(View v) {
	    // The cast relies on the Integer tags set in getView.
	    selectedPosition = (Integer) v.getTag();
	    if (this.extra == 0) {
		    preferenceControle.setItemAppDataMore1(arrItem.get(selectedPosition));
		} else if(this.extra == 1){
			 preferenceControle.setItemAppDataMore2(arrItem.get(selectedPosition));
		} else if(this.extra == 2){
			 preferenceControle.setItemAppDataMore3(arrItem.get(selectedPosition));
		}else if(this.extra == 3){
			 preferenceControle.setItemAppDataMore4(arrItem.get(selectedPosition));
		}else if(this.extra == 21){
			 preferenceControle.setItemAppDataMore21(arrItem.get(selectedPosition));
		}else if(this.extra == 22){
			 preferenceControle.setItemAppDataMore22(arrItem.get(selectedPosition));
		}else if(this.extra == 23){
			 preferenceControle.setItemAppDataMore23(arrItem.get(selectedPosition));
		}else if(this.extra == 24){
			 preferenceControle.setItemAppDataMore24(arrItem.get(selectedPosition));
		}
		// After saving, the picker screen returns RESULT_OK and closes, but only while its static
		// instance is set.
		if(AllAppsActivity.activity_instance != null){
			AllAppsActivity.activity_instance.setResult(Activity.RESULT_OK, new Intent());
			AllAppsActivity.activity_instance.finish();
		}
	    notifyDataSetChanged();
	}
}
