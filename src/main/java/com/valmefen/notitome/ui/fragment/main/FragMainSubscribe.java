package com.valmefen.notitome.ui.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.common.RequestDataList;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;
import com.valmefen.notitome.network.parameter.subscribe.SellerADListParameter;
import com.valmefen.notitome.network.parameter.subscribe.SetSellerSubscribeParameter;
import com.valmefen.notitome.ui.activity.AvPopUpSubcList;
import com.valmefen.notitome.ui.adapter.SubscribeAdvertiserListAdapter;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.CropCircleImageView;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.WrapContentHeightViewPager;
import com.valmefen.notitome.utill.DialogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 광고주 구독 메인 탭
 */
public class FragMainSubscribe extends FmBase implements ViewPager.OnPageChangeListener, View.OnTouchListener, View.OnClickListener
{
	private static final String TAG = FragMainSubscribe.class.getName();	//TAG
	public static final int INITNUM = -1;	//값이 초기화 되었을 때 넘어오는 INDEX
	private static final int TouchMoveDistance = 50;		//터치 이동판단 Distance
	private static final int SUBSCRIBELIST = 10;	//구독광고주 목록으로 가는 ActivityId
	private WrapContentHeightViewPager mAdvertiserViewPager;      //구독 광고주 리스트 ViewPager
	private WrapContentHeightViewPager mSmallAdvertiserViewPager; //작은 구독 광고주 목록을 위한 Viewpager
	private LinearLayout mRltotalview;	//프레그먼트 전체를 감싸고 있는 View
	private Button mIb_subscribe_top_right;	//구독 광고주 선택을 위한 화살 버튼
	private Button mIb_subscribe_top_left;	//구독 광고주 선택을 위한 화살 버튼
	private Button mIb_small_right_arrow;	//작은 구독 광고주 목록 선택을 위한 화살 버튼
	private Button mIb_small_left_arrow;	//작은 구독 광고주 목록 선택을 위한 화살 버튼
	private RelativeLayout mFlPagerLayout;	//구독 광고주 리스트 ViewPager를 감싸고 있는 Layout
	private NetworkImageLoader mNetImageLoader;
	private ImageView mIvListBackground;	//하단 전체 리스트 영역 배경색
	private RelativeLayout llEmptyView;	//작은 텍스트 광고주 타이틀과의 사이의 공백을 표시하기 위한 view
	private LinearLayout mLlEmpty;	//광고가 존재하지 않는 경우 뷰
	private ListView mListView;		//하단 광고목록을 출력하기 위한 ListView
	private FragPopUp mPopUp;		//팝업창
	private LinearLayout mLlFullEmptyview;		//구독 정보가 없을 경우 출력될 view
	private ArrayList<SubscribeItem> mSubListItem;	//구독광고주목록을 위한 ArrayList
	private ArrayList<String> mBackgroundImgUrl= new ArrayList<String>();	//배경화면 이미지 ArrayList
	private ArrayList<Integer> mArrayHeight = new ArrayList<Integer>();	//각 Pager의 height를 저장하는 list
	private ArrayList<TodayAdList> mArraySeller = new ArrayList<TodayAdList>();	//각 Pager의 광고목록 값을 저장하는 list
	SubscribeAdvertiserAdapter mSubPagerAdapter;	//큰 구독 광고주 목록을 위한 pagerAdapter
	SubscribeAdvertiserListAdapter mSubAdListAdapter; //own Advertiser List
	SubscribeSmallAdvertiserAdapter mSmallSubPagerAdapter; //작은 구독 광고주 목록을 위한 pagerAdapter
	private boolean mIsUp = false;		//작은 페이지(위로 올라간 상태)인가 여부
	private int mUpperHeight;			//상단 광고주 요약 전체 영역 높이
	private int mUpperSmallHeight;		//터치 시 상단 광고주 요약 영역 높이
	private int mFullHeight = 0;		//전체 프레그먼트 높이
	private int mTopBottpmGap;			//아래쪽쪽 전체 틀과 위쪽 title과의 간격
	private int mSaveMoneyGap;			//List영역의 위의 적립금액 간격
	private VelocityTracker mVelocityTracker;	//velocity를 계산하기 위한 class
	private final BaseSpringSystem mSpringSystem = SpringSystem.create();	//animation을 설정하기 위한 변수
	private final ExpandSpringListener mSpringListener = new ExpandSpringListener(); //animation을 위한 Listener
	private Spring mSpring;	//view 애니메이션을 적용하기 위한 Spring 클래스
	float mPreYPosition = 0;
	boolean firstDragFlag = true;	//터치드래그가 첫 번째로 시작된 것인가 판단하는 flag
	boolean dragFlag = false;	//터치드래그가 있었는가 판단하는 flag
	float startYPosition = 0;	//start Press의 Y축 수치 저장 값
	float endYPosition = 0;		//End Press의 Y축 수치 저장 값
	float mSaveVelocity = 0;		//드래그 판단을 위한 최대 velocity값
	boolean motionFlag = true;
	public FragMainSubscribe()
	{
		super();
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.f_main_subscribe, viewGroup, false);
		// Dimensions must be read before init, because the layout listeners use them.
		setDP();//init DP
		init(rootView);//init(최초 생성)
		return rootView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	//해상도 값 변경
	private void setDP()
	{
		mTopBottpmGap = (int)getActivity().getResources().getDimension(R.dimen.subscribe_title_padding_left);
		mUpperHeight = (int)getActivity().getResources().getDimension(R.dimen.subscribe_upper_height);
		mUpperSmallHeight = (int)getActivity().getResources().getDimension(R.dimen.subscribe_upper_small_height);
		mSaveMoneyGap = (int)getActivity().getResources().getDimension(R.dimen.subscribe_savemoney_gap);
	}

	//각 화면 컴포넌트 Init
	private void init(View rootView)
	{

		mAdvertiserViewPager = (WrapContentHeightViewPager)rootView.findViewById(R.id.subscribe_advertiser);
		mSmallAdvertiserViewPager = (WrapContentHeightViewPager)rootView.findViewById(R.id.smallsubscribe_advertiser);
		mRltotalview = (LinearLayout)rootView.findViewById(R.id.rltotalview);
		mFlPagerLayout = (RelativeLayout)rootView.findViewById(R.id.flPagerLayout);
		mIb_subscribe_top_right = (Button)rootView.findViewById(R.id.ib_subscribe_top_right);
		mIb_subscribe_top_left = (Button)rootView.findViewById(R.id.ib_subscribe_top_left);
		mIb_small_right_arrow = (Button)rootView.findViewById(R.id.ib_small_right_arrow);
		mIb_small_left_arrow = (Button)rootView.findViewById(R.id.ib_small_left_arrow);
		llEmptyView = (RelativeLayout)rootView.findViewById(R.id.llEmptyView);
		mLlEmpty = (LinearLayout)rootView.findViewById(R.id.llEmpty);
		mLlFullEmptyview = (LinearLayout)rootView.findViewById(R.id.llFullEmptyview);
		mListView = (ListView)rootView.findViewById(R.id.lvSubList);
		mIvListBackground = (ImageView)rootView.findViewById(R.id.ivListBackground);

		mIb_subscribe_top_left.setOnClickListener(this);
		mIb_subscribe_top_right.setOnClickListener(this);
		mIb_small_right_arrow.setOnClickListener(this);
		mIb_small_left_arrow.setOnClickListener(this);
		mAdvertiserViewPager.setOnPageChangeListener(this);
		mSmallAdvertiserViewPager.setOnPageChangeListener(this);

		//전체 view의 size가 정해진 후 높이값을 가져오기 위한 ViewTreeObserver
		mRltotalview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The fragment height is taken once, after the first layout. The spacer heights
				// are computed from it.
				setFullHeight(mRltotalview.getHeight());
				// Before API 16 only the older name of the remove method exists.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				{
					mRltotalview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				else
				{
					mRltotalview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		mSubPagerAdapter = new SubscribeAdvertiserAdapter();
		mSmallSubPagerAdapter = new SubscribeSmallAdvertiserAdapter();
		mSubAdListAdapter = new SubscribeAdvertiserListAdapter(getActivity());
		mListView.setAdapter(mSubAdListAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			//광고목록을 클릭했을 경우
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// The collapsed state, list row and pager index are saved before leaving, so
				// onResume can restore the same page and scroll position on return.
				NotiDataManager.getInstance().setPagerStatus(getmIsUp());
				NotiDataManager.getInstance().setSubscribeListIndex(position);
				NotiDataManager.getInstance().setSubscribeIndex(mAdvertiserViewPager.getCurrentItem());	//현재 Pager의 Postion 저장

				Bundle bundle = new Bundle();
				// Both bundle entries are read at the current big pager index. The subscribe list
				// and mArraySeller must share the same indexing.
				bundle.putSerializable("DATA1", NotiDataManager.getInstance().getSubscribeList().DATA.get(mAdvertiserViewPager.getCurrentItem()));
				bundle.putSerializable("DATA2", mArraySeller.get(mAdvertiserViewPager.getCurrentItem()).DATA);

				NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.MainSubscribe);

				// Pushes this fragment's name onto the back stack before moving to the detail
				// screen, so back returns here.
				FragmentTransaction t = getFragmentManager().beginTransaction();
				t.addToBackStack(NotiFmManager.FragmentsName.MainSubscribe.toString());
				t.commit();

				NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.MainSubscribeDetail, bundle);
			}
		});

		mListView.setOnTouchListener(this);

		//큰 Pager의 Animation을 설정
		mAdvertiserViewPager.setPageTransformer(true, new ViewPager.PageTransformer()
		{
			private static final float MIN_SCALE = 0.85f;
			private static final float MIN_ALPHA = 0.5f;

			@Override
			public void transformPage(View page, float position)
			{
				// Pages right of the current one (position > 1) are not touched, so they keep
				// whatever alpha they last had.
				if (position <= 1)
				{

					// Maps distance from centre to 0..1: 1 at the centre, 0 once |position|
					// reaches 0.15. For example, position 0.1 gives (0.9 - 0.85) / 0.15 ≈ 0.33.
					float normalizedposition = (Math.max(MIN_SCALE, 1 - Math.abs(position)) - MIN_SCALE)
							/ (1 - MIN_SCALE);

					// Alpha runs from 0.5 for pages off centre up to 1.0 for the centred page. At
					// position 0.1, alpha is 0.5 + 0.5 * 0.33 ≈ 0.67.
					float alphaFactor = MIN_ALPHA + ((1 - MIN_ALPHA) * normalizedposition);

					page.setAlpha(alphaFactor);
				}

			}
		});

		//작은 문구 형태 Pager의 Animation을 설정
		mSmallAdvertiserViewPager.setPageTransformer(true, new ViewPager.PageTransformer()
		{

			private static final float MIN_SCALE = 0.85f;
			private static final float MIN_ALPHA = 0.5f;

			@Override
			public void transformPage(View page, float position)
			{
				if (position <= 1)
				{

					// Same falloff as the big pager: full opacity only near the centre, 0.5 beyond
					// |position| 0.15.
					float normalizedposition = (Math.max(MIN_SCALE, 1 - Math.abs(position)) - MIN_SCALE)
							/ (1 - MIN_SCALE);

					float alphaFactor = MIN_ALPHA + ((1 - MIN_ALPHA) * normalizedposition);

					page.setAlpha(alphaFactor);	//작은 광고주 문구부분의 투명도 계산
				}

			}
		});

		mNetImageLoader = new NetworkImageLoader(getActivity());

		// The small arrows start hidden. The small pager becomes usable only after a collapse.
		ShowSmallArrow(false, 0);	/*invisible 처리*/

		mSpring = mSpringSystem.createSpring();
		// Tension 100 and friction 30 drive the collapse/expand animation between end values 0 and
		// 1.
		mSpring.setSpringConfig(new SpringConfig(100, 30));
		mSpring.addListener(mSpringListener);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		/*캐시된 값이 없거나, 구독광고주목록 수정이 이루어진 경우*/
		if ((NotiDataManager.getInstance().getSubscribeList() == null) || NotiDataManager.getInstance().getSubscribeDetailEdit())
		{
			//값 초기화, 구독 정보가 없다면 EmptyView
			NotiDataManager.getInstance().setSubscribeList(null);
			NotiDataManager.getInstance().setSubscribeIndex(INITNUM);
			NotiDataManager.getInstance().setTodayIncome(false);
			NotiDataManager.getInstance().setSubscribeDetailEdit(false);

			getSubscribeList();
		}
		else
		{
			//구독정보가 있는 경우
			mSubListItem = NotiDataManager.getInstance().getSubscribeList().DATA;
			int appplyListSize = mSubListItem.size();
			if (checkPagerSize(appplyListSize))	/*광고보기가 하나도 없을 경우 종료*/
			{
				return;
			}
			// The per-page lists must be sized before the adapters are set. instantiateItem
			// indexes into them by position.
			setListArraySize(appplyListSize);
			saveBackgroundImageUrl(mSubListItem);	//배경이미지의 Url 저장
			/*혹시 기타내역에서 적립금액과 함께 온 경우*/
			// Set before the adapters: a pager already laid out builds its pages in setAdapter.
			if(NotiDataManager.getInstance().getTodayIncome() == true)
			{
				mSubPagerAdapter.setFromToday(true);
				mSmallSubPagerAdapter.setFromToday(true);
			}
			else
			{
				mSubPagerAdapter.setFromToday(false);
				mSmallSubPagerAdapter.setFromToday(false);
			}
			int temp = NotiDataManager.getInstance().getSubscribePopIndex();	/*광고 신청 후 */
			int index = NotiDataManager.getInstance().getSubscribeIndex();	/*광고 뒤로가기 시 */
			// The index saved after a subscribe request takes priority over the one saved on back
			// navigation. It is used once and then cleared.
			if(temp>INITNUM)
			{
				setPagerAdapter(temp);
				setBackgroundImage(mSubListItem.get(temp).AS_MAIN_IMG);
				NotiDataManager.getInstance().setSubscribePopIndex(INITNUM);
			}
			else if (index > INITNUM)
			{
				setPagerAdapter(index);
				setBackgroundImage(mSubListItem.get(index).AS_MAIN_IMG);
			}
			else
			{
				// INITNUM leaves the pagers on their default first page, which matches the item 0
				// background.
				setPagerAdapter(INITNUM);
				setBackgroundImage(mSubListItem.get(0).AS_MAIN_IMG);
			}
		}
	}

	//구독광고주 목록 받아오기
	private void getSubscribeList()
	{
		NotiDataManager.getInstance().getSubscribeList(getActivity(), new NotiDataManager.OnNetworkListener()
		{
			@Override
			public void onSuccess()
			{
				mSubListItem = NotiDataManager.getInstance().getSubscribeList().DATA;
				int appplyListSize = mSubListItem.size(); 
				if (checkPagerSize(appplyListSize))	/*광고보기가 하나도 없을 경우 종료*/
				{
					return;
				}
				// A freshly fetched list always starts in the expanded (big pager) state on page
				// 0.
				setmIsUp(false);	
				setListArraySize(appplyListSize);
				saveBackgroundImageUrl(mSubListItem);	/*배경이미지의 Url 저장*/
				setBackgroundImage(mSubListItem.get(0).AS_MAIN_IMG);	/*배경이미지 설정*/
				setPagerAdapter(0); 			/*pager Adapter 설정*/			
			}

			@Override
			public void onFailed()
			{

			}
		});
	}

	//쇼핑리스트(아래 광고목록)를 불러오기 위한 arraylist의 크기를 지정한다
	private void setListArraySize(int count)
	{
		setListArrayInit(count);//각 Pager의 광고목록 List를 Alloc한다(ArrayList)
		setGetHeightInit(count);//각 Pager의 상단 요약부분의 높이를 저장하는 List (ArrayList)
	}

	//구독광고주 목록이 없을경우 Empty처리
	private boolean checkPagerSize(int count)
	{
		// Zero advertisers hides the whole screen and shows the empty view and popup. Callers stop
		// at that point.
		if (count < 1)
		{
			mRltotalview.setVisibility(View.GONE);
			mLlFullEmptyview.setVisibility(View.VISIBLE);	/*광고보기가 하나도 없는 경우*/
			ShowEmptyPopup();
			return true;
		}
		return false;
	}

	//selectpage는 현재 Viewpager의 index
	private void getSellerADList(final int selectpage, String AS_SEQ, String PAGE_NUM)
	{
		SellerADListParameter parameter = new SellerADListParameter();
		parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey());
		parameter.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		parameter.changeParameterValue("AS_SEQ", AS_SEQ);
		parameter.changeParameterValue("PAGE_NUM", PAGE_NUM);

		new JsonServerResultTask(getActivity(), SellerADListParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener()
		{
			@Override
			public void onLoaded(String arg0)
			{				
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
				TodayAdList adList;
				
				try
				{
					adList = mapper.readValue(arg0, TodayAdList.class);
					// Only an empty slot is filled. A list that has already been fetched for this
					// page is kept.
					if(mArraySeller.get(selectpage) == null)//list에 추가
					{
						mArraySeller.remove(selectpage);
						mArraySeller.add(selectpage, adList);
					}
					
					// The list view is only updated if the user is still on the page that was
					// requested. Otherwise the data is just cached.
					if(mAdvertiserViewPager.getCurrentItem() == selectpage)//현재 pager의 위치와 가져온 광고목록의 position이 일치하면
					{
						if(checkListSize(adList))	//데이터이 없는 경우
						{
							return ;
						}
						setDataListView(selectpage);	//데이터를 set하기
						if(mSubListItem.size()<2)//구독광고주가 하나뿐인 경우
						{
							setArrowVisible(false, mAdvertiserViewPager.getCurrentItem());
						}
						else if(mArraySeller.get(mAdvertiserViewPager.getCurrentItem()).DATA.size() == 0)	//광고목록이 없었다면
						{
							setArrowVisible(false, INITNUM);	/*arrow 안보이기*/
						}
						else
						{
							setArrowVisible(true, mAdvertiserViewPager.getCurrentItem());
						}
	
						//현재 보고 있는 페이지가 마지막으로 보고있던 페이지와 일치하는가
						if(selectpage == NotiDataManager.getInstance().getSubscribeIndex())
						{
							mListView.setSelection(NotiDataManager.getInstance().getSubscribeListIndex());
						}
						
					}
				}
				catch (Exception e)
				{
				}
			}

			@Override
			public void onFailed()
			{
				// The answer may come after the user has left the screen and the fragment is detached.
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.err_subscribe_bottom_list), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}

	//pager adapter 생성
	private void setPagerAdapter(int setIndex)
	{
		mAdvertiserViewPager.setAdapter(mSubPagerAdapter);
		mSmallAdvertiserViewPager.setAdapter(mSmallSubPagerAdapter);
		// INITNUM (-1) means no page was chosen, so the pagers keep their default position.
		if(setIndex>INITNUM)	/*index값 세팅이 되었다면. 광고가 있을 때 사용된다.*/
		{
			mAdvertiserViewPager.setCurrentItem(setIndex, false);
			mSmallAdvertiserViewPager.setCurrentItem(setIndex, false);
		}
	}

	//pager의 상태가 바뀔경우(다른 페이지 선택 등)
	@Override
	public void onPageScrollStateChanged(int state)
	{
		//페이지의 이동이 멈추었을 경우 호출
		if (state == ViewPager.SCROLL_STATE_IDLE)
		{
			// When scrolling stops, the other pager is moved to the same index, so the big and
			// small pagers always show the same advertiser.
			if(getmIsUp())	//작은 페이지일때
			{
				// When arriving via today-income, arrows stay hidden and nothing else is updated.
				if(NotiDataManager.getInstance().getTodayIncome())//오늘내광고 적립을 경유한 경우
				{
					ShowSmallArrow(false, mSmallAdvertiserViewPager.getCurrentItem());
					return;
				}
				else if(NotiDataManager.getInstance().getSubscribeList().DATA.size() == 1)
				{
					ShowSmallArrow(false, mAdvertiserViewPager.getCurrentItem());
				}
				else{
					ShowSmallArrow(true, mSmallAdvertiserViewPager.getCurrentItem());
				}

				//배경 이미지 호출
				setBackgroundImage(mBackgroundImgUrl.get(mSmallAdvertiserViewPager.getCurrentItem()));

				if(mArraySeller.get(mSmallAdvertiserViewPager.getCurrentItem()) != null)//그 상품에 대한 List 항목이 있는가
				{
					setDataListView(mSmallAdvertiserViewPager.getCurrentItem());//데이터를 set

					mSubPagerAdapter.flingSmallPager(true);//작은 pager 상태 표시

					mAdvertiserViewPager.setCurrentItem(mSmallAdvertiserViewPager.getCurrentItem(), false);

					if(checkListSize(mArraySeller.get(mSmallAdvertiserViewPager.getCurrentItem())))	//데이터이 없는 경우
					{
						setArrowVisible(false, mAdvertiserViewPager.getCurrentItem());
					}
					else
					{
						setArrowVisible(true, mAdvertiserViewPager.getCurrentItem());
					}

				}
				else//list 항목을 가져오지 않은경우
				{
					// Fetches only page 1. The ad list is not paged further.
					getSellerADList(mSmallAdvertiserViewPager.getCurrentItem(), mSubListItem.get(mSmallAdvertiserViewPager.getCurrentItem()).AS_SEQ, "1");	//페이징을 현재 1페이지씩밖에 지원하지 않으므로 "1"고정
				}
			}
			else 	//큰 페이지일때
			{
				if(NotiDataManager.getInstance().getTodayIncome()) //오늘내광고 적립을 경유한 경우
				{
					setArrowVisible(false, mAdvertiserViewPager.getCurrentItem());
					return;
				}
				else if(NotiDataManager.getInstance().getSubscribeList().DATA.size() == 1)//광고주가 1명 이하면
				{
					setArrowVisible(false, mAdvertiserViewPager.getCurrentItem());
				}
				else 
				{
					setArrowVisible(true, mAdvertiserViewPager.getCurrentItem());
				}

				//배경 이미지 설정
				setBackgroundImage(mBackgroundImgUrl.get(mAdvertiserViewPager.getCurrentItem()));

				if(mArraySeller.get(mAdvertiserViewPager.getCurrentItem()) != null)//그 상품에 대한 List 항목이 있는가
				{
					mSmallAdvertiserViewPager.setCurrentItem(mAdvertiserViewPager.getCurrentItem(), false);
					setListHeight();	
					checkListSize(mArraySeller.get(mAdvertiserViewPager.getCurrentItem()));
					mSubPagerAdapter.flingSmallPager(false);	//큰 pager 상태 표시			
					setDataListView(mAdvertiserViewPager.getCurrentItem());
				}
				else
				{
					getSellerADList(mAdvertiserViewPager.getCurrentItem(), mSubListItem.get(mAdvertiserViewPager.getCurrentItem()).AS_SEQ, "1");	//페이징을 현재 1페이지씩밖에 지원하지 않으므로 "1"고정
				}
			}
			// Whichever pager moved, the list is scrolled back to its first row.
			mListView.setSelection(0);//밑에 있는 광고리스트 view의 위치를 초기화해준다.
		}
	}

	//큰 페이지에서 하단 리스트의 높이를 지정
	private void setListHeight()
	{
		LinearLayout.LayoutParams parms;	
		parms = (LinearLayout.LayoutParams) llEmptyView.getLayoutParams();
		// The spacer fills the rest of the fragment below the current page. For example, 1800 full
		// height - 700 page height + 20 gap = 1120.
		parms.height = getmFullHeight() - mArrayHeight.get(mAdvertiserViewPager.getCurrentItem())+mSaveMoneyGap;
		llEmptyView.setLayoutParams(parms);

		RelativeLayout.LayoutParams pagerParms;
		pagerParms = (RelativeLayout.LayoutParams) mAdvertiserViewPager.getLayoutParams();
		// The big pager is given the stored height of the current page. This stays 0 until that
		// page has been laid out.
		pagerParms.height = mArrayHeight.get(mAdvertiserViewPager.getCurrentItem());
		mAdvertiserViewPager.setLayoutParams(pagerParms);
	}

	//구독광고 상세 화면
	//구독광고주 리스트 상세 배열, 현재 pager의 위치, 구독값(추가, 제거)
	private void setNotiSubscribe(final ArrayList<SubscribeItem> mArrayList, final int pager_index, String is_sub)
	{
		SetSellerSubscribeParameter parameter = new SetSellerSubscribeParameter();
		parameter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey());
		parameter.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		parameter.changeParameterValue("AS_SEQ_LIST", mArrayList.get(pager_index).AS_SEQ);
		parameter.changeParameterValue("IS_SUBSC", is_sub);

		new JsonServerResultTask(getActivity(), SetSellerSubscribeParameter.SERVER_COMMEND, parameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener()
		{
			@Override
			public void onLoaded(String arg0)
			{
				ObjectMapper mapper = new ObjectMapper();
				RequestDataList subData;
				try
				{
					subData = mapper.readValue(arg0, RequestDataList.class);
					// Only RET_CODE "200" with a returned count changes local state. A 200 without
					// a count shows the server message, or the failure toast if there is none.
					if (!Strings.isNullOrEmpty(subData.DATA.RET_CODE))
					{
						if(subData.DATA.RET_CODE.equals("200"))
						{
							//변경된 arraylist를 사용한다.
							if(!Strings.isNullOrEmpty(subData.DATA.SUBSC_CNT))
							{
								mArrayList.get(pager_index).SUBSC_INFO.CNT = subData.DATA.SUBSC_CNT;
								// Flips the local subscription state for this page, then pushes
								// the new count and state to the shared data before fetching the
								// list again.
								if(mArrayList.get(pager_index).SUBSC_INFO.isMySubscr())//현재 해당하는 광고주를 구독하고 있다면(Y)
								{
									mArrayList.get(pager_index).SUBSC_INFO.MY_SUBSCR = "N";
								}
								else
								{
									mArrayList.get(pager_index).SUBSC_INFO.MY_SUBSCR = "Y";
								}
								
								//구독 정보의 변화를 갖는 value값을 setting하고, 이를 전체적으로 동기화 시킨다
								NotiDataManager.getInstance().syncDataSubscribe(mArrayList.get(pager_index).AS_SEQ, subData.DATA.SUBSC_CNT, mArrayList.get(pager_index).SUBSC_INFO.MY_SUBSCR);
								printLogText(arg0);
								//같은 ViewPager에서는 오늘내광고 적립처리가 없도록한다
								NotiDataManager.getInstance().setTodayIncome(false);	
								getSubscribeList();
							}
							else
							{
								if(!Strings.isNullOrEmpty(subData.DATA.RET_MSG))
								{
									DialogUtils.showMessageDialog(getActivity(),subData.DATA.RET_MSG);
								}
								else
								{
									onFailed();
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					onFailed();
				}
			}

			@Override
			public void onFailed()
			{
				// The answer may come after the user has left the screen and the fragment is detached.
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.err_subscribe_cancel), Toast.LENGTH_SHORT).show();
				}
			}

		}).execute();
	}

	//터치시 list를 클릭한건지, 드래그한건지 팝업을 띄울건지 판단
	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		if(mVelocityTracker == null)
		{
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				break;
			// computeCurrentVelocity(1) gives pixels per millisecond. The largest absolute speed
			// seen in this gesture is kept for the threshold checks on ACTION_UP.
			case MotionEvent.ACTION_MOVE://내리는 동안 velocity를 조사해서 저장해준다
				mVelocityTracker.computeCurrentVelocity(1);
				float yVelocity = mVelocityTracker.getYVelocity();
				if (Math.abs(yVelocity)>mSaveVelocity)
				{
					mSaveVelocity = Math.abs(yVelocity);
				}
				dragFlag = true;
				// Only the first MOVE of a gesture records the start Y and is consumed. Later
				// moves return false, so the ListView still scrolls.
				if (firstDragFlag)
				{
					startYPosition = ev.getY();
					firstDragFlag = false;
					return true;
				}
				else
				{
					return false;
				}
			case MotionEvent.ACTION_UP:
				// The tracker is released on every UP and created again on the next event.
				if (mVelocityTracker != null)
				{
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				endYPosition = ev.getY();
				firstDragFlag = true;
				/*드래그를 했었는가?*/
				if (dragFlag)
				{
					// A downward drag counts only if it is longer than 50 px. It expands the
					// header only when the list is already scrolled to the top and the peak speed
					// was over 1.5 px/ms.
					if (startYPosition < endYPosition && (endYPosition - startYPosition) > TouchMoveDistance)//아래로 끌어내린 경우
					{
						//올라갔는가 + 드래그중이면서 맨 위에있는 경우
						if (getmIsUp()
								&& mListView.getFirstVisiblePosition() == 0
								&& mSaveVelocity > 1.5
								)
						{
							mSpring.setEndValue(0.0);
							NotiDataManager.getInstance().setPagerStatus(false);	//큰 페이지로 들어온 시점 저장
							setmIsUp(false);
						}
					}
					else if (startYPosition > endYPosition && (startYPosition - endYPosition) > TouchMoveDistance)//위로 끌어올린 경우
					{
						// An upward drag longer than 50 px collapses the header when the peak
						// speed was over 1.3 px/ms. It has no effect if the header is already
						// collapsed.
						if (mSaveVelocity > 1.3 && !getmIsUp())
						{
							mSpring.setEndValue(1.0);
							NotiDataManager.getInstance().setPagerStatus(true);
							setmIsUp(true);
						}
					}

					//clear
					startYPosition = 0;
					endYPosition = 0;
					dragFlag = false;
				}
				else
				{
					//리스트 항목 클릭 처리
					int position = mListView.pointToPosition((int) ev.getX(), (int) ev.getY());

					if (position != AdapterView.INVALID_POSITION)
					{
						compulsionClick(position);
						//clear
						startYPosition = 0;
						endYPosition = 0;
						dragFlag = false;

						return true;
					}
				}
				// Reset after every UP, so the next gesture starts from zero velocity and no drag.
				startYPosition = 0;
				endYPosition = 0;
				dragFlag = false;
				mSaveVelocity = 0;
				break;
		}
		return false;
	}

	//큰 페이지에서 작은 페이지로 animation
	private void setPagerHeight()
	{
		LinearLayout.LayoutParams parms;	
		parms = (LinearLayout.LayoutParams) llEmptyView.getLayoutParams();
		// In collapsed mode the spacer uses the small header height instead of the page height.
		parms.height = getmFullHeight() - mUpperSmallHeight+mSaveMoneyGap;
		llEmptyView.setLayoutParams(parms);

		// Jumps straight to the collapsed offset without animating. For example, page height 700
		// and small height 200 give -500.
		llEmptyView.setTranslationY((-1) * (mArrayHeight.get(mAdvertiserViewPager.getCurrentItem()) - mUpperSmallHeight));

		mSmallAdvertiserViewPager.setVisibility(View.VISIBLE);
		mAdvertiserViewPager.setVisibility(View.INVISIBLE);
		setmIsUp(true);
		mSpring.setEndValue(1.0);
		NotiDataManager.getInstance().setPagerStatus(getmIsUp());
	}

	// 하단 광고 목록의 배경색 지정
	private void setPagerBackgroundColor()
	{
		mFlPagerLayout.setBackgroundResource(R.color.subscribe_background_pager_color);
		mIvListBackground.setImageResource(R.color.lv_today_item_divided_line_bg);
	}

	//구독 광고주가 없는 경우 팝업메세지 보여주기
	private void ShowEmptyPopup()
	{
		mPopUp = new FragPopUp();
		mPopUp.setXButtonvisibility(View.INVISIBLE);
		mPopUp.setIconImage(R.drawable.noti_popsubscribe);
		mPopUp.setCancelable(true);
		mPopUp.setTitleText(getString(R.string.popup_subscribe_bigtitle));
		mPopUp.setMiddleText(getString(R.string.popup_subscribe_middletitle));
		mPopUp.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				NotiFmManager.getInstance().back(getFragmentManager());
				/*광고보기가 하나도 없는 경우. 1 depth이기 때문에 back을 한번만 호출해주면 된다.*/
			}
		});
		mPopUp.show(getFragmentManager(), "test_dialog");
	}

	//작은 페이지에서 좌우 화살 버튼 호출을 위한 method
	private void ShowSmallArrow(boolean isShowFlag, int position)
	{
		if (isShowFlag)
		{
			// Position 0 has no left arrow and the last index has no right arrow. With a single
			// item, position 0 matches first and shows the right arrow.
			if (position == 0)
			{
				mIb_small_left_arrow.setVisibility(View.INVISIBLE);
				mIb_small_right_arrow.setVisibility(View.VISIBLE);
			}
			else if (position == (mSubListItem.size() - 1))
			{
				mIb_small_left_arrow.setVisibility(View.VISIBLE);
				mIb_small_right_arrow.setVisibility(View.INVISIBLE);
			}
			else
			{
				mIb_small_left_arrow.setVisibility(View.VISIBLE);
				mIb_small_right_arrow.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mIb_small_left_arrow.setVisibility(View.INVISIBLE);
			mIb_small_right_arrow.setVisibility(View.INVISIBLE);
		}
	}

	//화살표들의 모양을 결정한다
	private void setArrowVisible(boolean isShowFlag, int position)
	{
		if (isShowFlag)
		{
			// Same edge rule as the small arrows, applied to the big pager.
			if (position == 0)
			{
				mIb_subscribe_top_left.setVisibility(View.INVISIBLE);
				mIb_subscribe_top_right.setVisibility(View.VISIBLE);
			}
			else if (position == (mSubListItem.size() - 1))
			{
				mIb_subscribe_top_left.setVisibility(View.VISIBLE);
				mIb_subscribe_top_right.setVisibility(View.INVISIBLE);
			}
			else
			{

				mIb_subscribe_top_left.setVisibility(View.VISIBLE);
				mIb_subscribe_top_right.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mIb_subscribe_top_right.setVisibility(View.INVISIBLE);
			mIb_subscribe_top_left.setVisibility(View.INVISIBLE);
		}
	}

	//ArrayList의 사이즈를 Init
	private void setListArrayInit(int arraysize)
	{
		// Each slot starts as null, meaning "not fetched". Nothing is cleared here, so calling it
		// again appends more slots.
		for (int i = 0; i < arraysize; i++)//광고목록 arrayList의 생성
		{
			mArraySeller.add(i, null);
		}
	}

	//ArrayList의 사이즈를 Init
	private void setGetHeightInit(int arraysize)
	{
		// 0 means "height not measured". The layout listener in instantiateItem replaces it.
		for (int i = 0; i < arraysize; i++)//Height arrayList의 생성
		{
			mArrayHeight.add(i, 0);
		}
	}

	//배경 이미지 불러오기
	private void setBackgroundImage(String url)
	{
		// An empty URL, a failed load or a null bitmap all fall back to the sample background.
		if(Strings.isNullOrEmpty(url))
		{	
			mRltotalview.setBackgroundResource(R.drawable.sample_company);
			return;
		}
		mNetImageLoader.loadImage(url, new ImageLoadingListener(){
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
			{
				mRltotalview.setBackgroundResource(R.drawable.sample_company);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
			{
				// getActivity() can be null if the image arrives after the fragment is detached.
				if (arg2 != null && getActivity() != null)
				{
					BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), arg2);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					{
						mRltotalview.setBackgroundDrawable(drawable);
					}
					else
					{
						mRltotalview.setBackground(drawable);
					}
				}
				else
				{
					mRltotalview.setBackgroundResource(R.drawable.sample_company);
				}
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1)
			{

				
			}
			
			@Override
			public void onLoadingStarted(String arg0, View arg1)
			{

			}
		});
		
	}

	//ArrayList로 부터 배경이미지 URL을 받아서 ArrayList에 저장
	private void saveBackgroundImageUrl(ArrayList<SubscribeItem> arrayList)
	{
		for (int i = 0; i < arrayList.size(); i++)
		{
			// Background URLs are stored by the same index as the advertiser list, and read by
			// pager position.
			mBackgroundImgUrl.add(i, arrayList.get(i).AS_MAIN_IMG);
		}
	}

	//버튼 클릭 시
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.ib_subscribe_top_left:	//큰페이지에 화살표 클릭
			{
				// The arrows update visibility first, then move both pagers to the same index,
				// then refresh the background and the list.
				if (mAdvertiserViewPager.getCurrentItem() != 0)
				{
					setArrowVisible(true, mAdvertiserViewPager.getCurrentItem() - 1);/*1감소된 값으로 변경*/

					mAdvertiserViewPager.setCurrentItem(mAdvertiserViewPager.getCurrentItem() - 1, false);	//큰 페이지를 이동시킨다.
					mSmallAdvertiserViewPager.setCurrentItem(mAdvertiserViewPager.getCurrentItem(), false);//작은페이지를 이동시킨다
					setBackgroundImage(mBackgroundImgUrl.get(mAdvertiserViewPager.getCurrentItem()));//배경이미지의 주소를 가져와서 background에 set

					// If the page's list is not fetched yet (null) or is empty, no list is set. A
					// null list is filled later by the fetch.
					if(checkListSize(mArraySeller.get(mAdvertiserViewPager.getCurrentItem())))	//데이터이 없는 경우
					{
						return;
					}
					
					setListHeight();//현재 pager 높이에 맞춰 하단 영역의 Height을 설정한다
					setDataListView(mAdvertiserViewPager.getCurrentItem());
				}
				break;
			}
			case R.id.ib_subscribe_top_right:	//큰페이지에 화살표 클릭
			{
				if (mAdvertiserViewPager.getCurrentItem() != mSubListItem.size())
				{
					setArrowVisible(true, mAdvertiserViewPager.getCurrentItem() + 1);/*1증가된 값으로 변경*/

					mAdvertiserViewPager.setCurrentItem(mAdvertiserViewPager.getCurrentItem() + 1, false);//큰페이지를 이동하기 위해 호출한다.
					mSmallAdvertiserViewPager.setCurrentItem(mAdvertiserViewPager.getCurrentItem(), false);//작은 페이지도 큰페이지와 맞춰서 이동시킨다
					setBackgroundImage(mBackgroundImgUrl.get(mAdvertiserViewPager.getCurrentItem()));//배경이미지의 주소를 가져와서 background에 set

					if(checkListSize(mArraySeller.get(mAdvertiserViewPager.getCurrentItem())))	//데이터이 없는 경우
					{
						return;
					}
					
					setListHeight();//현재 pager 높이에 맞춰 하단 영역의 Height을 설정한다
					setDataListView(mAdvertiserViewPager.getCurrentItem());
				}
				break;
			}
			case R.id.ib_small_right_arrow://작은페이지에 화살표 클릭
			{
				if (mSmallAdvertiserViewPager.getCurrentItem() != mSubListItem.size())
				{
					ShowSmallArrow(true, mSmallAdvertiserViewPager.getCurrentItem() + 1);

					mSmallAdvertiserViewPager.setCurrentItem(mSmallAdvertiserViewPager.getCurrentItem() + 1, false);//작은페이지를 이동시킨다.
					mAdvertiserViewPager.setCurrentItem(mSmallAdvertiserViewPager.getCurrentItem(), false);//큰 페이지도 작은페이지와 맞춰서 이동시킨다
					setBackgroundImage(mBackgroundImgUrl.get(mSmallAdvertiserViewPager.getCurrentItem()));

					if(checkListSize(mArraySeller.get(mSmallAdvertiserViewPager.getCurrentItem())))	//데이터이 없는 경우
					{
						return;
					}					

					setDataListView(mSmallAdvertiserViewPager.getCurrentItem());
				}
				break;
			}
			case R.id.ib_small_left_arrow://작은페이지에 화살표 클릭
			{
				if (mSmallAdvertiserViewPager.getCurrentItem() != 0)
				{
					ShowSmallArrow(true, mSmallAdvertiserViewPager.getCurrentItem() - 1);
					mSmallAdvertiserViewPager.setCurrentItem(mSmallAdvertiserViewPager.getCurrentItem() - 1, false);//작은페이지를 이동시킨다.
					mAdvertiserViewPager.setCurrentItem(mSmallAdvertiserViewPager.getCurrentItem(), false);//큰 페이지도 작은페이지와 맞춰서 이동시킨다
					setBackgroundImage(mBackgroundImgUrl.get(mSmallAdvertiserViewPager.getCurrentItem()));
					if(checkListSize(mArraySeller.get(mSmallAdvertiserViewPager.getCurrentItem())))	//데이터이 없는 경우
					{
						return;
					}
					setDataListView(mSmallAdvertiserViewPager.getCurrentItem());
				}
				break;
			}
		}
	}

	//하단 광고목록 setting(datasetChange)
	private void setDataListView(int index)
	{
		mSubAdListAdapter.addList(mArraySeller.get(index).DATA, mSubListItem.get(index), index);
	}

	//큰페이지에서 광고목록과 상단의 광고주와의 gap 사이의 click efficient를 주기 위한 method
	private void compulsionClick(int compulsionIndex)
	{
		// getChildAt takes an index among the visible children. For example, item 12 with first
		// visible 10 is child 2.
		mListView.performItemClick(mListView.getChildAt(compulsionIndex - mListView.getFirstVisiblePosition()), compulsionIndex, mListView.getItemIdAtPosition(compulsionIndex));
	}

	//데이터가 없는 경우 특정 View를 출력하기 위해서(광고상품, Listpage에서 사용)
	private boolean checkListSize(TodayAdList list)
	{
		//아직 안받아온 상태인 경우
		if(list == null)
		{
			return true;
		}
		//분명 받긴 했지만 데이터가 없는 경우
		else if(list.DATA.size() == 0)
		{
			mListView.setVisibility(View.GONE);
			mFlPagerLayout.setBackgroundResource(R.color.trans_background_color);
			mIvListBackground.setVisibility(View.GONE);
			mLlEmpty.setVisibility(View.VISIBLE);
			if(getmIsUp())
			{
				// An empty list in collapsed mode also hides the big arrows. INITNUM only fills
				// the unused position argument.
				setArrowVisible(false, INITNUM);
			}
			return true;
		}
		else
		{
			mIvListBackground.setVisibility(View.VISIBLE);
			mFlPagerLayout.setBackgroundResource(R.color.subscribe_background_pager_color);
			mListView.setVisibility(View.VISIBLE);
			mLlEmpty.setVisibility(View.GONE);
			setPagerBackgroundColor();
			return false;
		}
	}


	private void printLogText(String arg0)
	{
		ObjectMapper mapper = new ObjectMapper();
		RequestDataList requestdata;
		try
		{
			requestdata = mapper.readValue(arg0, RequestDataList.class);

			final FragPopUp popup = new FragPopUp();
			popup.setTitleText(requestdata.DATA.RET_MSG);
			popup.setCancelable(true);
			popup.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
				}
			});
			popup.show(getFragmentManager(), "test_dialog");
		}
		catch (JsonParseException e)
		{
			e.printStackTrace();
		}
		catch (JsonMappingException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/* 구독광고주 보기 */
	private void goIntentSubscribeList()
	{
		// Clears the back-navigation index, so the screen does not jump back to an old page after
		// the list activity. The current index is passed directly instead.
		NotiDataManager.getInstance().setSubscribeIndex(INITNUM);
		Intent intentsubc = new Intent(getActivity(), AvPopUpSubcList.class);
		intentsubc.putExtra("INDEX", mAdvertiserViewPager.getCurrentItem());/*INDEX를 직접 넣어준다*/
		getActivity().startActivityForResult(intentsubc, SUBSCRIBELIST);
		getActivity().overridePendingTransition(R.anim.anim_up, R.anim.anim_none);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 4 from the subscribe list activity leads to the settings screen.
		if (requestCode == SUBSCRIBELIST && resultCode == 4)/*설정에서 특정페이지로 이동*/
		{
			NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.MainSubscribe);

			FragmentTransaction t = getFragmentManager().beginTransaction();
			t.addToBackStack(NotiFmManager.FragmentsName.Setting.toString());
			t.commit();

			NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.Setting);
		}
	}

	@Override
	public void onDestroyView()
	{
		// Clears the post-subscribe index, so a new instance of this fragment does not reuse it.
		NotiDataManager.getInstance().setSubscribePopIndex(INITNUM);
		super.onDestroyView();
	}

	/* ===========================================================
	 * Big Pager Adapter를 작성한다. 리스트의 사이즈는 구독 광고주의 수와 같다
	 * ==========================================================*/
	private class SubscribeAdvertiserAdapter extends PagerAdapter
	{
		private boolean mFromToday = false;
		private boolean mSmallPager = false;

		public SubscribeAdvertiserAdapter()
		{
		}

		/*적립액 경유 시*/
		public void setFromToday(boolean temp)
		{
			mFromToday = temp;
		}
		
		public void flingSmallPager(boolean temp)
		{
			mSmallPager = temp;
		}
		
		@Override
		public int getItemPosition(Object object)
		{
			// The default result keeps existing pages on notifyDataSetChanged. Pages are rebuilt
			// only by setting the adapter again.
			return super.getItemPosition(object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position)//페이저에 리스트 항목을 등록 
		{
			View vpSubscribePager = LayoutInflater.from(getActivity().getBaseContext()).inflate(R.layout.vp_subscribe_advertiser_large, null);
			RelativeLayout mRl = (RelativeLayout)vpSubscribePager.findViewById(R.id.rl_bottom_text);
			CustomTextView mTvTitle = (CustomTextView)vpSubscribePager.findViewById(R.id.advertiser_title);
			CustomTextView mTvSubLrgNumber = (CustomTextView)vpSubscribePager.findViewById(R.id.subscribe_number);
			CustomTextView mTvDetail = (CustomTextView)vpSubscribePager.findViewById(R.id.tvdetail);
			CropCircleImageView mIvIcon = (CropCircleImageView)vpSubscribePager.findViewById(R.id.advertiser_icon);
			CustomButton mBtnSubscribeList = (CustomButton)vpSubscribePager.findViewById(R.id.btnSubscribeList);

			// The position is stored in the tag, so the click handler reads the page index from
			// the view rather than from the current pager item.
			mBtnSubscribeList.setTag(position);
			mBtnSubscribeList.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					goIntentSubscribeList();
				}
			});

			//image setting
			mIvIcon.setImageResource(R.drawable.logo_sample_s);	//초기화
			if(!Strings.isNullOrEmpty(mSubListItem.get(position).AS_THUMB_IMG))
			{
				mNetImageLoader.drawImage(mSubListItem.get(position).AS_THUMB_IMG,
					mIvIcon);
			}

			CustomButton mBtnCancellation = (CustomButton)vpSubscribePager.findViewById(R.id.subscribe_cancellation_button);
			mBtnCancellation.setTag(position);
			mBtnCancellation.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mSubListItem.size()>0)
					{
						setNotiSubscribe(mSubListItem, (Integer) v.getTag(),"DEL");
					}
				}
			});

			//구독하기
			CustomButton mBtnSubscribe = (CustomButton)vpSubscribePager.findViewById(R.id.subscribe_button);
			mBtnSubscribe.setTag(position);
			mBtnSubscribe.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mSubListItem.size()>0)
					{
						setNotiSubscribe(mSubListItem, (Integer) v.getTag(),"ADD");
					}
				}
			});

			if(mFromToday)//오늘내광고 목록으로부터 전해져온것일때만 보여주도록
			{		
				// A null user key means no logged-in user. All three buttons are hidden.
				if(LoginPrefManager.getInstance(getActivity()).getUserKey() == null)
				{
					mBtnSubscribe.setVisibility(View.GONE);
					mBtnCancellation.setVisibility(View.GONE);
					mBtnSubscribeList.setVisibility(View.GONE);
				}
				else
				{
					// Subscribe/cancel visibility is based on item 0 for every page. When coming
					// from the today-income screen, the list holds a single advertiser.
					if(mSubListItem.get(0).SUBSC_INFO.MY_SUBSCR.equals("Y"))//이미 구독중이면 취소 버튼
					{
						mBtnSubscribe.setVisibility(View.GONE);
						mBtnCancellation.setVisibility(View.VISIBLE);
					}
					else
					{
						mBtnSubscribe.setVisibility(View.VISIBLE);
						mBtnCancellation.setVisibility(View.GONE);
					}
					mBtnSubscribeList.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// In normal mode every listed advertiser is already subscribed, so only cancel and
				// the list button are shown.
				mBtnSubscribe.setVisibility(View.GONE);
				mBtnSubscribeList.setVisibility(View.VISIBLE);
				mBtnCancellation.setVisibility(View.VISIBLE);
			}

			//set title
			if (Strings.isNullOrEmpty(mSubListItem.get(position).AS_NAME))
			{
				mTvTitle.setText("");
			}
			else
			{
				mTvTitle.setText(mSubListItem.get(position).AS_NAME);
			}

			//set subscribe number
			if (Strings.isNullOrEmpty(mSubListItem.get(position).SUBSC_INFO.CNT))
			{
				mTvSubLrgNumber.setText("");
			}
			else
			{
				mTvSubLrgNumber.setText(mSubListItem.get(position).SUBSC_INFO.CNT);
			}
			
			//set subscribe description
			if (Strings.isNullOrEmpty(mSubListItem.get(position).AS_DESC))
			{
				mTvDetail.setText("");
			}
			else
			{
				mTvDetail.setText(mSubListItem.get(position).AS_DESC);
			}
			
			// A null slot means this page's ad list has not been fetched yet. The request goes out
			// as soon as the page is built.
			if(mArraySeller.get(position) == null)	//List 불러지지 않았으면 호출
			{
				//하단 광고목록리스트 받을 곳.
				getSellerADList(position, mSubListItem.get(position).AS_SEQ, "1");	//show요청
			}
			
			// The listener is only added when the height is still unknown, so pages instantiated
			// again do not measure themselves again.
			if(mArrayHeight.get(position) == 0)			//height arrayList가 아직 생성이 안되었다면
			{
				mRl.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
				{

					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
					{
						// An all-zero layout means the view has no size yet. Storing a height from
						// it would save only the fixed gaps.
						if(left == 0 && top==0 && right==0 && bottom==0)	/*layout 값이 모두 0인 경우 바로 리턴*/
						{
							return ;
						}
						// 0 means no height has been stored for this page yet (see
						// setGetHeightInit). The stored height is the bottom text block plus the
						// upper area plus the gap. For example, 150 + 500 + 30 = 680.
						if(mArrayHeight.get(position) == 0)
						{
							mArrayHeight.remove(position);
							mArrayHeight.add(position, (bottom-top) + mUpperHeight + mTopBottpmGap);//height 를 새롭게 선언해준다.

							// If the screen was left in the collapsed state and this is the
							// remembered page, it collapses again now. Only at this point is its
							// measured height known.
							if(NotiDataManager.getInstance().getPagerStatus())
							{
								if(position == NotiDataManager.getInstance().getSubscribeIndex())
								{
									setPagerHeight();	//height 설정
								}
							}
						}
						else if(mArrayHeight.get(position) < (bottom-top) + mUpperHeight + mTopBottpmGap)
						{
							mArrayHeight.remove(position);
							mArrayHeight.add(position, (bottom-top) + mUpperHeight + mTopBottpmGap);//height 를 새롭게 업데이트
						}
						// While the small pager is in use, the big pager's height is left alone,
						// so the collapse animation is not disturbed.
						if(!mSmallPager)
						{
							RelativeLayout.LayoutParams pagerParms;
							pagerParms = (RelativeLayout.LayoutParams) mAdvertiserViewPager.getLayoutParams();
							pagerParms.height = mArrayHeight.get(mAdvertiserViewPager.getCurrentItem());
							mAdvertiserViewPager.setLayoutParams(pagerParms);
						}
					}
				});
			}
			container.addView(vpSubscribePager);//viewpager호출
			return vpSubscribePager;
		}

		@Override
		public void finishUpdate(ViewGroup container)
		{
			super.finishUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0.equals(arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) //pager에서 view 제거.
		{
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount()
		{
			// The count follows the shared advertiser list. mArraySeller and mArrayHeight must
			// hold at least this many slots.
			return mSubListItem.size();
		}
	}



	//==========================================================
	// Small Pager Adapter를 작성한다. 리스트의 사이즈는 구독 광고주의 수와 같다
	//==========================================================
	private class SubscribeSmallAdvertiserAdapter extends PagerAdapter
	{
		private boolean mFromToday = false;

		public SubscribeSmallAdvertiserAdapter()
		{
		}

		/*적립액 경유 시*/
		public void setFromToday(boolean temp)
		{
			mFromToday = temp;
		}
		
		@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position)//페이저에 리스트 항목을 등록 
		{
			View vpSubscribePager = LayoutInflater.from(getActivity().getBaseContext()).inflate(R.layout.vp_subscribe_advertiser, null);

			CustomTextView mTvSmallTitle = (CustomTextView) vpSubscribePager.findViewById(R.id.subscribetitleText);
			CropCircleImageView mIvSmallIcon = (CropCircleImageView) vpSubscribePager.findViewById(R.id.smalladvertiser_icon);

			CustomTextView mTvSubSmallNumber = (CustomTextView) vpSubscribePager.findViewById(R.id.small_subscribe_number);
			CustomButton mBtnSmallCancellation = (CustomButton) vpSubscribePager.findViewById(R.id.small_cancellation_button);
			CustomButton mBtnSmallSubscribe = (CustomButton) vpSubscribePager.findViewById(R.id.small_subscribe_button);

			if (mFromToday)
			{
				if (LoginPrefManager.getInstance(getActivity()).getUserKey() == null)
				{
					mBtnSmallSubscribe.setVisibility(View.GONE);
					mBtnSmallCancellation.setVisibility(View.GONE);
				}
				else
				{
					// Same rule as the big pager: subscription state comes from item 0 when
					// arriving via today-income.
					if (mSubListItem.get(0).SUBSC_INFO.MY_SUBSCR.equals("Y"))//이미 구독중이면 취소 버튼
					{
						mBtnSmallSubscribe.setVisibility(View.GONE);
						mBtnSmallCancellation.setVisibility(View.VISIBLE);
					}
					else
					{
						mBtnSmallSubscribe.setVisibility(View.VISIBLE);
						mBtnSmallCancellation.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				mBtnSmallCancellation.setVisibility(View.VISIBLE);
				mBtnSmallSubscribe.setVisibility(View.GONE);
			}

			mBtnSmallCancellation.setTag(position);
			mBtnSmallCancellation.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setNotiSubscribe(mSubListItem, (Integer) v.getTag(), "DEL");
				}
			});

			//image setting
			mIvSmallIcon.setImageResource(R.drawable.logo_sample_s);	//초기화
			if(!Strings.isNullOrEmpty(mSubListItem.get(position).AS_THUMB_IMG))
			{
				mNetImageLoader.drawImage(mSubListItem.get(position).AS_THUMB_IMG,
					mIvSmallIcon);
			}

			if (Strings.isNullOrEmpty(mSubListItem.get(position).AS_NAME))
			{
				mTvSmallTitle.setText("");
			}
			else
			{
				mTvSmallTitle.setText(mSubListItem.get(position).AS_NAME);
			}

			if (Strings.isNullOrEmpty(mSubListItem.get(position).SUBSC_INFO.CNT))
			{
				mTvSubSmallNumber.setText("");
			}
			else
			{
				mTvSubSmallNumber.setText(mSubListItem.get(position).SUBSC_INFO.CNT);
			}

			container.addView(vpSubscribePager);//viewpager호출
			return vpSubscribePager;
		}

		@Override
		public void finishUpdate(ViewGroup container)
		{
			super.finishUpdate(container);
		}

		@Override
		public int getCount()//arrayList의 size를 가져옴(pager에서 찾을 항목수)
		{         
			// Same count as the big pager, so the indices of the two pagers match.
			return mSubListItem.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0.equals(arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) //pager에서 view 제거.
		{
			((ViewPager) container).removeView((View) object);
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) { }

	@Override
	public void onPageSelected(int arg0) {}

	private void setmIsUp(boolean isUp)
	{
		mIsUp = isUp;
	}

	private boolean getmIsUp()
	{
		return mIsUp;
	}

	//전체 view의 height을 가져와서 계산하기 위해서 저장한다.
	private void setFullHeight(int fullHeight)
	{
		mFullHeight = fullHeight;
	}
	
	private int getmFullHeight()
	{
		return mFullHeight;
	}
	//===========================================================
	// animation을 위한 Listener
	//===========================================================
	private class ExpandSpringListener extends SimpleSpringListener 
	{
		private boolean isFirst = true;
		
		public void setIsFirst(boolean isfirst)
		{
			isFirst = isfirst;
		}
		
		@Override
		public void onSpringUpdate(Spring spring) 
		{
			// The spring runs from 0 (big pager) to 1 (small pager). mappedValue is the reverse,
			// so at spring 0.25 the big pager has alpha 0.75 and the small pager 0.25.
			float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, 0);
			float mappedValue2 = (float)spring.getCurrentValue();

			if(getmIsUp())
			{
				// The spacer height is set only on the first update of each animation.
				// onSpringAtRest resets isFirst, so every new collapse applies it again.
				if(isFirst)
				{
					LinearLayout.LayoutParams parms;	
					parms = (LinearLayout.LayoutParams) llEmptyView.getLayoutParams();
					parms.height = getmFullHeight() - mUpperSmallHeight+mSaveMoneyGap;
					llEmptyView.setLayoutParams(parms);
					setIsFirst(false);
				}
				// Moves the list up by the difference between the current big page height and the
				// small header height. For example, 600 and 200 give -400, scaled by the spring
				// value: -100 at 0.25, -400 at rest.
				float translationValue = (-1) * (mArrayHeight.get(mAdvertiserViewPager.getCurrentItem()) - mUpperSmallHeight);
				translationValue = translationValue * mappedValue2;

				mSmallAdvertiserViewPager.setVisibility(View.VISIBLE);
				mAdvertiserViewPager.setAlpha(mappedValue);
				mSmallAdvertiserViewPager.setAlpha(1-mappedValue);
				llEmptyView.setTranslationY(translationValue);
			}
			else
			{
				if(isFirst)
				{
					RelativeLayout.LayoutParams pagerParms;
					pagerParms = (RelativeLayout.LayoutParams) mAdvertiserViewPager.getLayoutParams();
					pagerParms.height = mArrayHeight.get(mAdvertiserViewPager.getCurrentItem());
					mAdvertiserViewPager.setLayoutParams(pagerParms);	
					setIsFirst(false);
				}
				/* 작은페이지 화살표가 보이는 것을 방지하기 위함 */
				ShowSmallArrow(false, mSmallAdvertiserViewPager.getCurrentItem());
				

				// Expanding scales the current translation down by the spring value each frame, so
				// it shrinks toward 0 as the spring returns to 0.
				float translationValue = llEmptyView.getTranslationY();
				translationValue = translationValue * mappedValue2;
				mAdvertiserViewPager.setVisibility(View.VISIBLE);
				mSmallAdvertiserViewPager.setAlpha(1-mappedValue);
				mAdvertiserViewPager.setAlpha(mappedValue);
				llEmptyView.setTranslationY(translationValue);
			}

		}

		//스프링이 멈추었을 때 pager 상태를 정리한다
		@Override
		public void onSpringAtRest(Spring spring) 
		{
			// Resets the one-shot layout step, so the next spring movement applies its layout
			// again.
			setIsFirst(true);
			if(getmIsUp())
			{
				mSubPagerAdapter.flingSmallPager(true);
				mSmallAdvertiserViewPager.invalidate();//강제적으로 다시 그려질 수 있게.
				mSmallAdvertiserViewPager.setVisibility(View.VISIBLE);
				mAdvertiserViewPager.setVisibility(View.INVISIBLE);
				// With a single advertiser there is nowhere to page to, so the small arrows stay
				// hidden.
				if(mSubListItem.size()<2)
				{
					ShowSmallArrow(false, mSmallAdvertiserViewPager.getCurrentItem());
				}
				else ShowSmallArrow(true, mSmallAdvertiserViewPager.getCurrentItem());
			}
			else
			{
				mSubPagerAdapter.flingSmallPager(false);
				mAdvertiserViewPager.invalidate();//강제적으로 다시 그려질 수 있게.
				mSmallAdvertiserViewPager.setVisibility(View.INVISIBLE);
				mAdvertiserViewPager.setVisibility(View.VISIBLE);
				// After expanding back to the big pager, the list is scrolled to the top.
				mListView.setSelection(0);
			}
			
		}
	}
}
