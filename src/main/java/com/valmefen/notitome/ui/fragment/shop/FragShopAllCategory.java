/*
 * Shows the shop's categories in a ListView, with a WebView footer that loads an info page through
 * a gateway URL carrying the user's cookies and device details. onCreateView builds the list,
 * adapter and footer. onResume calls getShopCategoryList each time, and its callback replaces
 * mShopCategoryList, refreshes the adapter and switches between the list and the empty-list text.
 * The adapter reads mShopCategoryList directly, so that field is the state the fragment and
 * adapter share. Links tapped in the footer go to the dialer, an external viewer, an email app or
 * the host activity's popup listener, and JavaScript confirm dialogs appear as FragPopUp dialogs.
 */
package com.valmefen.notitome.ui.fragment.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.shop.ShopCategoryItem;
import com.valmefen.notitome.network.jsonbean.shop.ShopCategoryList;
import com.valmefen.notitome.ui.activity.AvBase;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.AvShopCategoryItem;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FragShopAllCategory extends Fragment{
	
    private ShopCategoryListAdapter mListAdapter;
    private ListView mlvCategoryShopList;
    private CustomTextView mTvNoListItem;
    /**
     * Null until the first response with DATA arrives, and getCount treats null as an empty list.
     * Each load replaces the whole list rather than appending to it.
     */
    private ArrayList<ShopCategoryItem> mShopCategoryList;
	
    public FragShopAllCategory(){
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {
      // With no container to inflate into, no view is created and none of the view fields below
      // are set.
      if (contentView == null) {
        return null;
      }

      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      View fragContentView = inflater.inflate(R.layout.f_shop_all_category, contentView, false);

      mlvCategoryShopList = (ListView) fragContentView.findViewById(R.id.lv_shop_good);
      mTvNoListItem = (CustomTextView) fragContentView.findViewById(R.id.no_item_text);
      mListAdapter = new ShopCategoryListAdapter(getActivity());
      mlvCategoryShopList.setAdapter(mListAdapter);
      
		WebView mUserInfoWeb = new WebView(getActivity());
		mlvCategoryShopList.addFooterView(mUserInfoWeb);
		// initWebView issues the load before JavaScript and the clients are set on the lines that
		// follow.
		initWebView(mUserInfoWeb, getActivity(), NetworkConfig.FOOTER_INFO_URL, "POST", "");
    	mUserInfoWeb.getSettings().setJavaScriptEnabled(true);
    	mUserInfoWeb.setWebChromeClient(new NotiChromeClient());
    	mUserInfoWeb.setWebViewClient(new WebViewClient(){
    	// Adds the stored user ID to every tapped URL as "&memId=...", then picks a handler by
    	// prefix or host. Returning true keeps the WebView from loading the URL itself. The tel:
    	// and mailto: branches parse the unmodified url, so the suffix does not reach the number
    	// or address. For example, "tel:123" becomes "tel:123&memId=abc", which matches tel:, and
    	// the dialer receives "tel:123".
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    		Log.d("tbjin2", "url : " + url.toString());
    		String tempID     = LoginPrefManager.getInstance(getActivity()).getUserId();
    		String loadUrl = url + "&memId=" + tempID;
    		
			if(loadUrl.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
				startActivity(intent);
				return true;
			} else if(loadUrl.startsWith("https://m.shop.example/_include/terms.php")){
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(loadUrl));
				startActivity(intent);
				return true;			
			} else if(loadUrl.startsWith("mailto:")){
				// MailTo.parse splits the address into recipient, subject, body and cc, and the
				// message/rfc822 type limits the chooser to email apps.
				MailTo mt = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});                
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                i.putExtra(Intent.EXTRA_CC, mt.getCc());
                i.setType("message/rfc822");
                startActivity(i);
                return true;
			} else if("popup".equals(Uri.parse(loadUrl).getHost())){
				FragmentActivity act = getActivity();
				if (act instanceof AvBase) {
					((AvNotiToMe)act).mPopUpListenr.doPopUpOpen(loadUrl);
		        }
				return true;
			}
			else
				return super.shouldOverrideUrlLoading(view, loadUrl);
    		}
    	});
      return fragContentView;
    
    }
    
	@Override
	public void onStart() {
		super.onStart();
	}
	
	//웹뷰가 초기화될때 웹쿠키를 가지고 초기화함.
	private void initWebView(WebView webView, Context context, String pageInfo, String method, String param){
	    String cookieValue = null;
	    if(LoginPrefManager.getInstance(context).getWebCookies() != null)
	        cookieValue = LoginPrefManager.getInstance(context).getWebCookies();
	    
	      // The whole value, cookie part included, is URL-encoded so that its '|', '@@' and '='
	      // characters travel as one query parameter. UTF-8 is always supported, so the catch does
	      // not run in practice.
	      try {
	          cookieValue = URLEncoder.encode((cookieValue != null ? cookieValue + "|" : "") + new String("appInfo=NotiToMe" 
	              + "@@" + DeviceUtils.getAppVersionName(context) 
	              + "@@Android@@" + SecurityDigest.md5(DeviceUtils.getDeviceID(context))
	              + "@@" + Build.VERSION.RELEASE + "@@" + "null"), "UTF-8");
	      } catch (UnsupportedEncodingException e) {}
	      
	    // Only C is encoded, and the other values are inserted as given. The footer call here
	    // produces M=POST, U set to the footer page constant, an empty P, and the encoded C.
	    String url = NetworkConfig.WEB_GATE_URL + 
	        "?" + "M" + "=" + method + 
	        "&" + "U" + "=" + pageInfo +
	        "&" + "P" + "=" + param +
	        "&" + "C" + "=" + cookieValue;
	    
	    webView.loadUrl(url);
	  }
	
    /**
     * Row clicks are handled by this adapter's onClick using the position stored in each row's
     * tag, so getItem and getItemId return placeholder values.
     */
    private class ShopCategoryListAdapter extends BaseAdapter implements View.OnClickListener{

        private final NetworkImageLoader mImageLoader;
        
		public ShopCategoryListAdapter(FragmentActivity activity) {
			mImageLoader = new NetworkImageLoader(activity);
		}    	

		@Override
		public int getCount() {
			if(mShopCategoryList == null)
				return 0;
			return mShopCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	return view(position, convertView);

        }

        /**
         * Reuses a recycled row together with the holder kept in its tag. The name is set to empty
         * when missing so the row does not keep the previous category's text. The icon is drawn
         * only when an image URL is present.
         */
        private View view(int position, View convertView){
            
        	ShopCatagoryHolder holder;
        	
	        if (convertView == null) {
	            final LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = vi.inflate(R.layout.lv_shop_all_category, null);
	            holder = new ShopCatagoryHolder(convertView);
	            convertView.setTag(holder);
	            
	        } else {
	              holder = (ShopCatagoryHolder) convertView.getTag();
	        }
	            
	        // The tag is rewritten on every bind so that a recycled row reports its current
	        // position to onClick.
	        holder.getLayoutCategory().setTag(Integer.valueOf(position));
	        holder.getLayoutCategory().setOnClickListener(this);
	        
	        if(!Strings.isNullOrEmpty(mShopCategoryList.get(position).categoryImg)){
		        mImageLoader.drawImage(mShopCategoryList.get(position).categoryImg, holder.getIvCategoryIcon());
	        }
	        if(!Strings.isNullOrEmpty(mShopCategoryList.get(position).categoryName)){
	        	holder.getTvCategoryName().setText(mShopCategoryList.get(position).categoryName);
	        }else {
	        	holder.getTvCategoryName().setText("");
	        }
	        
	        return convertView;

        }

        /**
         * Opens the item screen for the tapped category with its number and name. The request is
         * started from the activity, so result code 3456 is delivered to the activity's
         * onActivityResult, not to this fragment.
         */
        @Override
        public void onClick(View v) {
            
            switch(v.getId()){
                case R.id.layout_category_item :
                	int idx = (Integer)v.getTag();
                	Intent intent = new Intent(getActivity(), AvShopCategoryItem.class);
                	intent.putExtra("CATEGORY_NO", mShopCategoryList.get(idx).categoryNo);
                	intent.putExtra("CATEGORY_TITLE", mShopCategoryList.get(idx).categoryName);
                	getActivity().startActivityForResult(intent, 3456);
                    break;
                    
                default:
                    break;
            }
            
        }
        
    }
    
    /**
     * Takes over the WebView's built-in JavaScript dialogs. Returning true from each handler tells
     * the WebView that the app settles the JsResult.
     */
    public class NotiChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			OneButtonPopUp(message, result);
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			twoButtonPopUp(message, result);
			return true;
		}
		
		private void OneButtonPopUp(String text, final JsResult result) {
		}

		/**
		 * Each button settles the JsResult, which resumes the waiting script, and then dismisses
		 * the dialog.
		 */
		private void twoButtonPopUp(String text, final JsResult result) {
			FragPopUp popUp = new FragPopUp();
			popUp.setXButtonvisibility(View.INVISIBLE);
			popUp.setIsIconImage(false);
			popUp.setCancelable(true);
			popUp.setMiddleText(text);
			popUp.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
					dialog.dismiss();
				}
			});
			popUp.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
					dialog.dismiss();
				}
			});
			popUp.show(getFragmentManager(), "web_alert");
		}
	}
    
    /**
     * Each getter finds its subview on first use and then returns the cached reference, so
     * recycled rows avoid repeated findViewById lookups.
     */
    private class ShopCatagoryHolder{
    	
        private View mContentView;

        private LinearLayout llLayoutCategory;
        public LinearLayout getLayoutCategory(){
                if(llLayoutCategory == null)
                    llLayoutCategory = (LinearLayout)mContentView.findViewById(R.id.layout_category_item);
                return llLayoutCategory;
        }
        
        private ImageView ivCategoryIcon;
        public ImageView getIvCategoryIcon(){
                if(ivCategoryIcon == null)
                	ivCategoryIcon = (ImageView)mContentView.findViewById(R.id.category_icon_image);
                return ivCategoryIcon;
        }
        
        private CustomTextView tvCategoryName;
        public CustomTextView getTvCategoryName(){
                if(tvCategoryName == null)
                	tvCategoryName = (CustomTextView)mContentView.findViewById(R.id.category_text);
                return tvCategoryName;
        }
        
        public ShopCatagoryHolder(View contentView) {
                mContentView = contentView;
        }

    }
    
    /**
     * Reloads on every resume, so the list is fetched again after returning from a category
     * screen.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	getShopCategoryList();
    }
    
    /**
     * Jackson parses the response into ShopCategoryList. When DATA is present it replaces the list
     * and refreshes the adapter. Zero items then show the empty text, and otherwise the list is
     * made visible again if an earlier empty or failed load hid it. Parse errors and network
     * failures both show the empty text.
     */
    private void getShopCategoryList(){
		NotiDataManager.getInstance().getShopCategory(getActivity(), new JsonServerResultTask.OnNetworkLoadedListener() {
			@Override
			public void onLoaded(String strJson) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					ShopCategoryList shopCategoryList = mapper.readValue(strJson, ShopCategoryList.class);
					if(shopCategoryList != null){
						if(shopCategoryList.DATA != null){
							mShopCategoryList = shopCategoryList.DATA;
							mListAdapter.notifyDataSetChanged();
						}
						if(mShopCategoryList.size() == 0)
							noItemList();
						else if(mlvCategoryShopList.getVisibility() == View.INVISIBLE)
							visibleItemList();
					}
				} catch (Exception e) {
					Log.d("tbjin", "Error : " + e.toString());
					noItemList();
				}
			}
			@Override
			public void onFailed() {
				noItemList();
			}
		});
    }
    
    /**
     * INVISIBLE rather than GONE keeps the list's layout space while the empty text is shown.
     */
    private void noItemList(){
    	mTvNoListItem.setVisibility(View.VISIBLE);
    	mlvCategoryShopList.setVisibility(View.INVISIBLE);
    }
    
    private void visibleItemList(){
    	mTvNoListItem.setVisibility(View.INVISIBLE);
    	mlvCategoryShopList.setVisibility(View.VISIBLE);
    }

}
