/*
 * Shows the member's point balance and a paged history of earned ("saved") and spent ("used")
 * points, switching between the two with a pair of tab buttons. initView builds the header and
 * starts the first loads, onActivityCreated creates the single PointAdapter shared by both tabs,
 * and setTabArea → setListData drives every reload. getPointHistory fills or extends the adapter's
 * list, and getNotiPoint refreshes the balance and expiring-point text. Each tab keeps its own
 * page counter. The isServerList flag blocks tab switches while a history request is pending, and
 * mIsRefreshing stops the adapter from asking for the next page twice.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.savemoney.NotiPointData;
import com.valmefen.notitome.network.jsonbean.savemoney.SavePointItem;
import com.valmefen.notitome.network.jsonbean.savemoney.SavePointList;
import com.valmefen.notitome.network.parameter.savemoney.GetNotiPointParameter;
import com.valmefen.notitome.network.parameter.savemoney.GetPointHistoryParameter;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.RegexUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragPoint extends FmBase implements View.OnClickListener{
    /**
     * Tab indexes held in mTabIndex and passed to the adapter to pick the row layout.
     */
    public static final int    TAB_SAVED  = 0;
    public static final int    TAB_USED   = 1;
    
    /**
     * Values sent as the P_TYPE request parameter, and also used in the response handlers to tell
     * which tab's list and page counter a result belongs to.
     */
    public static final String SAVE_PARAM = "C";
    public static final String USE_PARAM  = "U";
    
    /**
     * Selected tab; setTabArea writes it, and setHeaderArea, setListData and the adapter's paging
     * read it.
     */
    private int mTabIndex=TAB_SAVED;
    
    private CustomTextView mTv_money;
    private CustomButton mBtnSaveMoney;
    private CustomButton mBtnUseMoney;

    private ListView mListView;

    private CustomTextView mTvMessage0;
    private CustomTextView mTvMessage1;

    private CustomTextView mTvListTitle0;
    private CustomTextView mTvListTitle1;
    private CustomTextView mTvListTitle2;
    private View mVListTitle0Line;
    
    private CustomTextView mTvListPointTitle;
    private CustomTextView mTvListPoint;
    private CustomTextView mEmpty;
    private LinearLayout mLlEmptyView;
    
    private LinearLayout mLlListArea;
    
    private PointAdapter mSavedMoneyAdapter;

    /**
     * Lists from the last page-1 response of each tab; the adapter holds the same object, so later
     * pages appended through addItemWish also grow these lists.
     */
    private ArrayList<SavePointItem> mSavePointList;
    private ArrayList<SavePointItem> mUsePointList;
    
    /**
     * True from the start of a history request until its response or failure; onClick ignores tab
     * buttons while it is set.
     */
    private boolean isServerList = false;
    
    /**
     * 1-based page numbers sent as PAGE; each is reset to 1 when its tab is entered and moved back
     * by one when a later page is empty or fails.
     */
    private int mSave_Page_Num;
    private int mUse_Page_Num;
    
    /**
     * Set by the adapter when it requests the next page and cleared when that request finishes, so
     * reaching the last row again in the meantime does not send a second request.
     */
    private boolean mIsRefreshing = false;
    
    /**
     * Resource format and encoded amount for the expiring-points line, rebuilt when getNotiPoint
     * gets a response.
     */
    private String Point_Expired;
	private String Point_Text;
	private String point_expired_resultText;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent there is no view to build, so no requests are started and no fields are
        // assigned.
        if(container == null){
            return  null;
        }
        // 마이화면 포인트
        getNotiPoint();
        View view = inflater.inflate(R.layout.av_point, container, false);
        //데이타 객체 생성및 초기화
        
        mTv_money=(CustomTextView)view.findViewById(R.id.tv_money);
        
        mBtnSaveMoney=(CustomButton)view.findViewById(R.id.btnSaveMoney);
        mBtnUseMoney =(CustomButton)view.findViewById(R.id.btnUseMoney);

        mListView=(ListView)view.findViewById(R.id.lvSaved);
        mListView.setSelector(R.xml.noti_emptylist_selector);
        
        mTvMessage0 = (CustomTextView)view.findViewById(R.id.tvMessage0);
        mTvMessage1 = (CustomTextView)view.findViewById(R.id.tvMessage1);
        
        mEmpty = (CustomTextView)view.findViewById(R.id.empty);
        
        mTvListTitle0 = (CustomTextView)view.findViewById(R.id.tvListTitle0);
        mVListTitle0Line = view.findViewById(R.id.vListTitle0Line);
        mTvListTitle1 = (CustomTextView)view.findViewById(R.id.tvListTitle1);
        mTvListTitle2 = (CustomTextView)view.findViewById(R.id.tvListTitle2);
        
        mLlEmptyView = (LinearLayout)view.findViewById(R.id.llEmptyView);
        
        mLlListArea = (LinearLayout)view.findViewById(R.id.llListArea);

        // Calendar.add rolls over month and year ends, so the header always shows the day after
        // today, formatted as month and day.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dates = new SimpleDateFormat("MM월dd일");
        @SuppressWarnings("unused")
        Date currentDate = new Date();
        
        calendar.add(Calendar.DATE,1);
        String dates_text = dates.format(calendar.getTime());

        // The date text is HTML-escaped before being placed into the point_expired_day format
        // string.
        String result_text = String.format(getString(R.string.point_expired_day), TextUtils.htmlEncode(dates_text));
        
        mTvListPointTitle = (CustomTextView)view.findViewById(R.id.tvListPointTitle);
        mTvListPointTitle.setText(result_text);
        mTvListPoint = (CustomTextView)view.findViewById(R.id.tvListPoint);
        
        Point_Expired = getString(R.string.point_expired);
        // Until getNotiPoint answers, the expiring-points line shows a formatted 0.
        Point_Text = TextUtils.htmlEncode(RegexUtils.changeNumberFormat(0));
        
        point_expired_resultText = String.format(this.Point_Expired, this.Point_Text);
        mTvListPoint.setText(point_expired_resultText);
        
        mBtnSaveMoney.setOnClickListener(this);
        mBtnUseMoney.setOnClickListener(this);
        
        // The buttons' selected state is what onClick checks to decide whether a click is a real
        // tab change, so it must start in step with TAB_SAVED.
        mBtnSaveMoney.setSelected(true);
        mBtnUseMoney.setSelected(false);

        // Both counters start at 1, so the first history response of each tab replaces the
        // adapter's list instead of appending to it.
        setSavePage_Num(1);
        setUsePage_Num(1);
        
        // Sets the header for the saved tab and starts its first history request and a second
        // balance request.
        setTabArea(TAB_SAVED);
        
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only here, after initView has already started the first history
        // request. Each history response handler writes into this adapter.
        mSavedMoneyAdapter = new PointAdapter(getActivity().getBaseContext(), mTabIndex);

        if (mListView == null) {
            return;
        }
        mListView.setAdapter(mSavedMoneyAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setTabArea(int index) {
        // The selected tab's button gets the darker text colour (#333333) and the other gets
        // #666666.
        mTabIndex = index;

        if (index == TAB_SAVED) {
			mBtnSaveMoney.setTextColor(Color.parseColor("#333333"));
			mBtnUseMoney.setTextColor(Color.parseColor("#666666"));
		} else {
			mBtnSaveMoney.setTextColor(Color.parseColor("#666666"));
			mBtnUseMoney.setTextColor(Color.parseColor("#333333"));
		}
        setHeaderArea();
        setListData();
    }

    // 포인트 적립, 사용탭 설정화면..
    private void setHeaderArea() {
        // Column weights here match the row weights in PointAdapter.getView: 75 for the saved tab,
        // and 22 + 53 = 75 for the used tab, where the extra first column is shown. This keeps the
        // header lined up with the rows.
        LinearLayout.LayoutParams l0 = (LinearLayout.LayoutParams)mTvListTitle0.getLayoutParams();
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams)mTvListTitle1.getLayoutParams();

        int message0 = 0;
        int message1 = 0;
        int title1 = 0;
        int title2 = 0;

        // In the saved tab the first column and its divider are hidden, so l0 is left unchanged.
        if (mTabIndex == TAB_SAVED) {
        	mTvListTitle0.setVisibility(View.GONE);
        	mVListTitle0Line.setVisibility(View.GONE);

        	l1.weight = 75;
            message0 = R.string.saved_message0;
            message1 = R.string.saved_message1;
            title1 = R.string.saved_list_title1;
            title2 = R.string.saved_list_title2;

        } else {
        	mTvListTitle0.setVisibility(View.VISIBLE);
        	mVListTitle0Line.setVisibility(View.VISIBLE);
        	
            l0.weight = 22;
            mTvListTitle0.setLayoutParams(l0);

            l1.weight = 53;
            message0 = R.string.used_message0;
            message1 = R.string.used_message1;
            title1 = R.string.used_list_title1;
            title2 = R.string.used_list_title2;
        }

        mTvMessage0.setText(message0);
        mTvMessage1.setText(message1);
        mTvListTitle1.setText(title1);
        mTvListTitle1.setLayoutParams(l1);
        mTvListTitle2.setText(title2);
    }
    
    /**
     * Every load, including each next-page load started by the adapter, also refreshes the balance
     * through getNotiPoint.
     */
    private void setListData() {
        if (mTabIndex == TAB_SAVED) {
            getPointHistory(SAVE_PARAM);
            getNotiPoint();
            
        } else {
            getPointHistory(USE_PARAM);
            getNotiPoint();
        }
    }

    /**
     * Treats a null list the same as an empty one, because the server's DATA_LIST may be missing.
     */
    private boolean isEmpty(ArrayList<SavePointItem> list) {
        if (list == null || list.size() <= 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSaveMoney:
            // While a history request is pending the click is dropped, so the shared adapter is
            // not switched to a tab whose response has not arrived yet.
            if (getIsServerList()) {
                return;
            }

            // The page is reset only when switching to this tab, since only that case reloads
            // the list from page 1.
            if (mBtnSaveMoney.isSelected() == false) {
                setSavePage_Num(1);
                mBtnUseMoney.setSelected(false);
                mBtnSaveMoney.setSelected(true);
                setTabArea(TAB_SAVED);
            }
            break;
            
        case R.id.btnUseMoney:
            if (getIsServerList()) {
                return;
            }
            // Same rules as the saved button, mirrored for the used tab.
            if (mBtnUseMoney.isSelected() == false) {
                setUsePage_Num(1);
                mBtnUseMoney.setSelected(true);
                mBtnSaveMoney.setSelected(false);
                setTabArea(TAB_USED);
            }
            break;
        }
    }

    /**
     * A single instance serves both tabs: setData swaps in the tab's list, and
     * notifyDataSetChanged(int) sets which row layout getView applies. It also requests the next
     * page when the last row of a long list is drawn.
     */
    class PointAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Holds the caller's list object itself, not a copy, once setData has run.
         */
        private ArrayList<SavePointItem> mList = new ArrayList<SavePointItem>();
        private int mListType = FragPoint.TAB_SAVED;

        public PointAdapter(Context context, int type) {
            mContext = context;
            mListType = type;
        }

        /**
         * Stores the reference, so later addItemWish calls add to the fragment's mSavePointList or
         * mUsePointList. A null list makes getCount return 0.
         */
        public void setData(ArrayList<SavePointItem> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows, so getView is never asked for a row in
            // that case.
            if (mList != null && mList.size() > 0) {
                return mList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mList != null && mList.size() > 0) {
                return mList.get(position);
            }
            return null;
        }

        /**
         * If setData stored null, add throws; the exception is caught and printed, and the item is
         * dropped.
         */
        public void addItemWish(SavePointItem savedItem) {
            try {
                mList.add(savedItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }
        
        /**
         * Caches each row's child views on first use, so findViewById runs at most once per child
         * for each inflated row view that is reused.
         */
        private class PointHolder {
        	private View mContentView;
        	private View vLine;
        	private CustomTextView tvDivision;
        	private LinearLayout llContentArea;
        	private CustomTextView tvDate;
        	private CustomTextView tvTitle;
        	private CustomTextView tvMessage;
        	private CustomTextView tvPrice;
        	
        	public PointHolder(View view){
        		mContentView = view;
        	}
        	
        	/**
        	 * Each getter looks the view up only while its field is still null and returns the
        	 * cached view after that.
        	 */
        	public View getVLine() {
        		if(vLine == null) {
        			vLine = mContentView.findViewById(R.id.vLine);
        		}
        		
        		return vLine;
        	}
        	
        	public CustomTextView getTvDivision() {
        		if(tvDivision ==null) {
        			tvDivision=(CustomTextView)mContentView.findViewById(R.id.tvDivision);
        		}
        		
        		return tvDivision;
        	}
        	
        	public LinearLayout getLlContentArea() {
        		if(llContentArea ==null) {
        			llContentArea=(LinearLayout)mContentView.findViewById(R.id.llContentArea);
        		}
        		return llContentArea;
        	}

        	public CustomTextView getTvDate() {
        		if(tvDate ==null) {
        			tvDate=(CustomTextView)mContentView.findViewById(R.id.tvDate);
        		}
        		return tvDate;
        	}
        	
        	public CustomTextView getTvTitle() {
        		if(tvTitle ==null) {
        			tvTitle=(CustomTextView)mContentView.findViewById(R.id.tvTitle);
        		}
        		return tvTitle;
        	}
        	
        	public CustomTextView getTvMessage() {
        		if(tvMessage ==null) {
        			tvMessage=(CustomTextView)mContentView.findViewById(R.id.tvMessage);
        		}
        		return tvMessage;
        	}

        	public CustomTextView getTvPrice() {
        		if(tvPrice ==null) {
        			tvPrice=(CustomTextView)mContentView.findViewById(R.id.tvPrice);
        		}
        		return tvPrice;
        	}
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	PointHolder holder=null;
        	
            // A recycled row already has its holder in the tag; only a new row is inflated and
            // tagged.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.v_row_point, null);
                holder=new PointHolder(convertView);
                
                convertView.setTag(holder);
            }else {
            	holder=(PointHolder)convertView.getTag();
            }
            
            // Recycled rows may have been drawn for the other tab, so the visibility and weight
            // are set again on every call, not only when the row is inflated.
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)holder.getLlContentArea().getLayoutParams();
            
            // The weights 75 and 53 match the header column weights set in setHeaderArea.
            if (mListType == FragPoint.TAB_SAVED) {
            	holder.getTvDivision().setVisibility(View.GONE);
            	holder.getVLine().setVisibility(View.GONE);
            	
                l.weight = 75;
            } else {
            	holder.getTvDivision().setVisibility(View.VISIBLE);
            	holder.getVLine().setVisibility(View.VISIBLE);
                
                l.weight = 53;
            }

            holder.getLlContentArea().setLayoutParams(l);
            
            // Missing fields are set to an empty string, so a recycled row never keeps the text of
            // its previous item.
            if(Strings.isNullOrEmpty(mList.get(position).P_TYPE)) {
            	holder.getTvDivision().setText("");
            } else {
            	holder.getTvDivision().setText(mList.get(position).P_TYPE);
            }
            
            if(Strings.isNullOrEmpty(mList.get(position).P_DATE)) {
            	holder.getTvDate().setText("");
            } else {
            	holder.getTvDate().setText(mList.get(position).P_DATE);
            }
            
            if(Strings.isNullOrEmpty(mList.get(position).DESC)) {
            	holder.getTvMessage().setText("");
            } else {
            	// Only the text before the first "명 " is kept, with "명" added back; for example
            	// "5명 (...)" is shown as "5명".
            	if(mList.get(position).DESC.contains("명 (")) {
            		String[] giftPerson = mList.get(position).DESC.split("명 ");
            		holder.getTvMessage().setText(giftPerson[0] + "명");
            	} else {
            		holder.getTvMessage().setText(mList.get(position).DESC);
            	}
            }
            
            if(Strings.isNullOrEmpty(mList.get(position).POINT)) {
            	holder.getTvPrice().setText("");
            } else {
            	// The amount goes through RegexUtils.changeNumberFormat and is followed by the won
            	// string resource.
            	holder.getTvPrice().setText(RegexUtils.changeNumberFormat(mList.get(position).POINT) + getResources().getString(R.string.won));
            }
            
            // 마지막 행에 도달하면 다음 페이지 요청
            if(mList.size() >= 50) {
            	if (!mIsRefreshing && position == mList.size()-1) {
            		mIsRefreshing = true;
        			
        			if(mTabIndex == FragPoint.TAB_SAVED) {
        				setSavePage_Num(getSavePage_Num()+1);
        			} else {
        				setUsePage_Num(getUsePage_Num()+1);
        			}

        			setListData();
        		}
            }
            
            return convertView;
        }

        /**
         * Sets the row layout type before the refresh, so the redraw uses the layout of the tab
         * whose data was just loaded.
         */
        public void notifyDataSetChanged(int listIndex) {
            mListType = listIndex;
            notifyDataSetChanged();
        }
    }
    
    private void getPointHistory(final String p_type)
    {
    	// Set before the request is sent so that tab clicks are blocked at once; both the response
    	// path and the failure path clear it.
    	setIsServerList(true);
    	
    	GetPointHistoryParameter parameter = new GetPointHistoryParameter();
    	
    	parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(getActivity()));
        parameter.changeParameterValue("P_TYPE", p_type);
        
		// The page comes from the counter of the tab that matches p_type.
		if(p_type.equals(SAVE_PARAM)) {
			parameter.changeParameterValue("PAGE", String.valueOf(getSavePage_Num()));
		} else {
			parameter.changeParameterValue("PAGE", String.valueOf(getUsePage_Num()));
		}
    	
    	new JsonServerResultTask(getActivity(), GetPointHistoryParameter.SERVER_COMMEND, parameter.getListParameters(),

                new JsonServerResultTask.OnNetworkLoadedListener() {
                    public void onLoaded(String result) {
                        // The busy flag is cleared before parsing, so tab clicks are accepted
                        // again even if parsing throws. A parse failure is handled like a failed
                        // request.
                        setIsServerList(false);

                        // Unquoted field names are accepted in the server's JSON.
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                        
                        try {
                        	SavePointList point = objectMapper.readValue(result, SavePointList.class);
                        	
                            // 새로운 Row 추가 시 애니메이션 적용
                            listViewAnimation();
                            
                            int currentPage = 0;
                            
							if(p_type.equals(SAVE_PARAM)) {
								currentPage = getSavePage_Num();
							} else {
								currentPage = getUsePage_Num();
							}
                            
                            // The page is read when the response arrives. Page 1 replaces the
                            // adapter's list and decides between the list area and the empty
                            // message. Later pages only append rows.
                            if (currentPage ==1) {
                            	if(p_type.equals(SAVE_PARAM)) {
                                    mSavePointList = point.DATA.DATA_LIST;
                                    mSavedMoneyAdapter.setData(mSavePointList);
                                    mSavedMoneyAdapter.notifyDataSetChanged(FragPoint.TAB_SAVED);
								} else {
									mUsePointList = point.DATA.DATA_LIST;
									mSavedMoneyAdapter.setData(mUsePointList);
                                    mSavedMoneyAdapter.notifyDataSetChanged(FragPoint.TAB_USED);
								}
                            	
                                // Only a page-1 result can show the empty message; an empty later
                                // page leaves the current rows in place.
                                if (isEmpty(point.DATA.DATA_LIST)) {
                                    changeEmpty(true, p_type);
                                } else {
                                    changeEmpty(false, p_type);
                                }
                            } else {
                                // An empty later page means there is nothing more to fetch; the
                                // counter goes back by one so the same page is asked for again on
                                // a later scroll.
                                if (isEmpty(point.DATA.DATA_LIST)) {
                                	if(p_type.equals(SAVE_PARAM)) {
                                		setSavePage_Num(getSavePage_Num()-1);
                                	} else {
                                		setUsePage_Num(getUsePage_Num()-1);
                                	}
                                    
                                	mIsRefreshing = false;
                                    return;
                                }
                                
                                // Both branches append to whatever list the adapter holds, and
                                // differ only in the layout type passed to the refresh.
                                if(p_type.equals(SAVE_PARAM)) {
                                	for (int index = 0; index < point.DATA.DATA_LIST.size(); index++) {
                                		SavePointItem savedItem = point.DATA.DATA_LIST.get(index);
                                		mSavedMoneyAdapter.addItemWish(savedItem);
                                	}
                                	
                                	mSavedMoneyAdapter.notifyDataSetChanged(FragPoint.TAB_SAVED);
                                }else {                                	
                                	for (int index = 0; index < point.DATA.DATA_LIST.size(); index++) {
                                		SavePointItem savedItem = point.DATA.DATA_LIST.get(index);
                                		mSavedMoneyAdapter.addItemWish(savedItem);
                                	}
                                	
                                	mSavedMoneyAdapter.notifyDataSetChanged(FragPoint.TAB_USED);
                                }

                                mIsRefreshing = false;
                            }
                            
                        } catch (Exception e) {
                            // Any error while parsing or applying the response, for example a
                            // missing DATA object, is handled like a failed request.
                            onFailed();
                        }
                    }

                    public void onFailed() {
                    	
                    	// A failed later page moves the counter back so the same page is retried;
                    	// page 1 is never decremented below 1.
                    	if(p_type.equals(SAVE_PARAM)) {
                    		if (getSavePage_Num() != 1) {
                    			setSavePage_Num(getSavePage_Num() - 1);
                    		}
                    	} else {
                    		if (getUsePage_Num() != 1) {
                    			setUsePage_Num(getUsePage_Num() - 1);
                    		}	
                    	}

                        mIsRefreshing = false;
                        setIsServerList(false);
                        Toast.makeText(getActivity(), getResources().getString(R.string.err_point_load), Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }
    
    /**
     * Fetches the current and expiring point totals. Unlike the history request it sets no busy
     * flag, so it can overlap other requests.
     */
    private void getNotiPoint()
    {
        GetNotiPointParameter parameter = new GetNotiPointParameter();
        
        parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey());
        parameter.changeParameterValue("AI", AppConfig.getAI(getActivity()));
        
        new JsonServerResultTask(getActivity(), GetNotiPointParameter.SERVER_COMMEND, parameter.getListParameters(),

                new JsonServerResultTask.OnNetworkLoadedListener() {

                    public void onLoaded(String result) {

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                        
                        try {
                        	NotiPointData point = objectMapper.readValue(result, NotiPointData.class);

                        	// Both totals go through RegexUtils.changeNumberFormat; the expiring
                        	// amount is also HTML-escaped before being put into the point_expired
                        	// format.
                        	mTv_money.setText(RegexUtils.changeNumberFormat(point.DATA.POINT));
                        	Point_Expired=getString(R.string.point_expired);
                        	Point_Text=TextUtils.htmlEncode(RegexUtils.changeNumberFormat(point.DATA.EXPIRED_POINT));
                            point_expired_resultText = String.format(Point_Expired, Point_Text);
                            
                            mTvListPoint.setText(point_expired_resultText);
                            
						} catch (Exception e) {
                        	e.printStackTrace();
                        }
                    }

                    // On failure the previous balance and expiring text stay on screen.
                    public void onFailed() {
                    }
                }).execute();
    }
    
    private void listViewAnimation()
    {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        // setFillAfter keeps the list at the animation's final state once it ends.
        animation.setFillAfter(true);
        mListView.startAnimation(animation);
    }
    
    // 포인트 적립, 사용 화면.. 리스트가 없어지면 나오도록..
    private void changeEmpty(boolean isEmpty, String option)
    {
        // The message depends on the tab: point_empty for saved points and use_point_empty for
        // used points.
        if (isEmpty) {
        	mLlListArea.setVisibility(View.GONE);
        	
        	if(option.equals(SAVE_PARAM)) {
    			mEmpty.setText(R.string.point_empty);
    		} else {
    			mEmpty.setText(R.string.use_point_empty);
    		}
        	
        	mLlEmptyView.setVisibility(View.VISIBLE);
        } else {
        	mLlListArea.setVisibility(View.VISIBLE);
        	mLlEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Accessors for the busy flag and both page counters. getPointHistory and onClick reach this
     * state only through them, while mIsRefreshing is written directly.
     */
    private void setIsServerList(boolean mode) {
        isServerList = mode;
    }

    private boolean getIsServerList() {
        return isServerList;
    }
    
    private void setSavePage_Num(int num) {
        mSave_Page_Num = num;
    }

    private int getSavePage_Num() {
        return mSave_Page_Num;
    }
    
    private void setUsePage_Num(int num) {
        mUse_Page_Num = num;
    }
    
    private int getUsePage_Num() {
    	return mUse_Page_Num;
    }
}
