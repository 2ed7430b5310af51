/*
 * Shows a frameless dialog that lists the strings from the "LIST" argument and lets the user pick
 * one. Picking a row tells every registered listener the row's position and closes the dialog.
 * newInstance stores a window gravity and an x/y offset in the arguments. onActivityCreated reads
 * them back through locate and setLocation to place and size the window, then sets the header
 * label from "TYPE" and checks a row based on "POSITION". These steps rely on the views that
 * onCreateView has already created.
 */
package com.nd.up91.view.paper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class ModuleTypeDetailFragment extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Argument key for the {x, y} window offset; the array must have at least two entries because
     * setLocation reads indexes 0 and 1.
     */
    public final static String COORDINATE = "COORDINATE";
    /**
     * Argument key for the gravity flags applied to the dialog window.
     */
    public final static String GRAVITY = "GRAVITY";
    
	private static final String PREF_FILTER = "filter"; 
    
	private BankTypeListAdapter mBankTypeAdapter;
	private ListView mLVBankType;
	private TextView mTvLeft;
	private TextView mTvMiddle;
	
	
	/**
	 * A LinkedHashSet calls listeners in registration order and ignores a second registration of
	 * the same object.
	 */
	private Set<OnModuleDetailChangedListener> mOnModuleDetailChangedListeners = new LinkedHashSet<ModuleTypeDetailFragment.OnModuleDetailChangedListener>();
	
	public interface OnModuleDetailChangedListener {
		void OnModuleDetailChanged(int position);
	}
	
	/**
	 * Returns false if the listener is already registered, since the set does not add it again.
	 */
	public boolean registerOnModuleDetailChangedListener(OnModuleDetailChangedListener onModuleDetailChangedListener) {
		return mOnModuleDetailChangedListeners.add(onModuleDetailChangedListener);
	}
	
	public boolean unRegisterOnModuleDetailChangedListener(OnModuleDetailChangedListener onModuleDetailChangedListener) {
		return mOnModuleDetailChangedListeners.remove(onModuleDetailChangedListener);
	}

	/**
	 * Gives each listener the adapter position of the clicked row, in the order the listeners were
	 * registered.
	 */
	private void notifyOnModuleDetailChanged(int position) {
		for (OnModuleDetailChangedListener listener : mOnModuleDetailChangedListeners) {
			listener.OnModuleDetailChanged(position);
		}
	}
	
	/**
	 * moduleType becomes the window gravity, not a list category.
	 */
	public static ModuleTypeDetailFragment newInstance(int moduleType, int[] coordinate) {
	    ModuleTypeDetailFragment f = new ModuleTypeDetailFragment();
        Bundle args = new Bundle();
        args.putInt(GRAVITY, moduleType);
        args.putIntArray(COORDINATE, coordinate);
        f.setArguments(args);
        return f;
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME with theme 0 removes the dialog frame, so the inflated layout fills the
        // whole window.
        int style = DialogFragment.STYLE_NO_FRAME;
        setStyle(style, 0);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A touch outside the window cancels the dialog without notifying listeners.
        getDialog().setCanceledOnTouchOutside(true);  
        
        if(getArguments() != null) {
        	locate();
        }
        setHeaderText();
        // The checked row is "POSITION" plus one; for example, POSITION 2 checks row 3.
        // CHOICE_MODE_SINGLE set in onCreateView makes this highlight exactly one row.
        mLVBankType.setItemChecked(getArguments().getInt("POSITION") + 1, true);
    }



	
    /**
     * "TYPE" values 0, 1 and 2 each map to a fixed label; any other value leaves text null, and
     * that null is passed to setText.
     */
    private void setHeaderText() {
        String text = null;
        switch(getArguments().getInt("TYPE")) {
        case 0: 
            text = "类型";
            break;
        case 1:
            text = "地区";
            break;
        case 2: 
            text = "年份";
            break;
        default: break;        
        }
        mTvMiddle.setText(text);
    }
	/**
	 * Width is 225/320 of the screen width, with the multiplication done before the integer
	 * division: 720 px gives 720*225/320 = 506. Height is three quarters of the screen height
	 * (1280 px gives 960) unless "TYPE" is 0.
	 */
	private void setLocation(int moduleType, int[] xy) {
		WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = moduleType;
        layoutParams.x = xy[0];
        layoutParams.y = xy[1];
        
        layoutParams.width = getResources().getDisplayMetrics().widthPixels *225/ 320;
        if(getArguments().getInt("TYPE") != 0) {
            layoutParams.height = getResources().getDisplayMetrics().heightPixels * 360 / 480;
        }
	}
	
    private void locate() {
		int moduleType = getArguments().getInt(GRAVITY);
		int[] xy = getArguments().getIntArray(COORDINATE);
		setLocation(moduleType, xy);
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, because the dialog window hosts the view.
        View view = inflater.inflate(R.layout.module_type, null);
        
        mLVBankType = (ListView)view.findViewById(R.id.lv_catalog_module_type);
        mLVBankType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mTvLeft = (TextView) view.findViewById(R.id.tv_module_header_left);
        mTvMiddle = (TextView) view.findViewById(R.id.tv_module_header_middle);
        view.findViewById(R.id.framelayout_module_header_right).setVisibility(View.INVISIBLE);
        
        mBankTypeAdapter = new BankTypeListAdapter(getActivity(), getArguments().getStringArrayList("LIST"));
        mLVBankType.setAdapter(mBankTypeAdapter);
        
        
        // Rows do not take focus, so clicks reach the list's item listener instead of child views.
        mLVBankType.setItemsCanFocus(false);
        
        mTvLeft.setOnClickListener(this);
        mLVBankType.setOnItemClickListener(this);
        return view;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Listeners are notified before the dialog is dismissed, so they still run while the
		// dialog is showing.
		notifyOnModuleDetailChanged(position);
		getDialog().dismiss();
	}



	private static class BankTypeListAdapter extends SimpleListAdapter<String> {

		public BankTypeListAdapter(Context context, List<String> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row brings back its holder through the view tag; only a newly inflated
			// row looks up its title view.
			ViewHolder holder = new ViewHolder();
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.bank_type_list_item, null);

				holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_bank_type_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvTitle.setText((String) getItem(position));
			return convertView;
		}


		private class ViewHolder {
			TextView tvTitle;
		}	
	}


	@Override
	public void onClick(View v) {
		// Only the left header text closes the dialog; the right header area was hidden in
		// onCreateView.
		if(v.getId() == R.id.tv_module_header_left) {
			getDialog().dismiss();
		}
	}

}
