/*
 * Shows one tab of a coach's reviews in a CustomListView with load-more paging. The constructor's
 * position, 0 to 3, picks the review type sent to queryReviewList. It also picks which of four
 * parallel sets is used: page counter, page count, list, callback and paging method. onViewCreated
 * binds the list and requests page one. The callback turns the total into a page count and sets an
 * adapter on the first page, and later pages are appended to the same list. Load-more runs on a
 * worker thread that either requests the next page or, past the last page, posts a message that
 * removes the footer.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.model.Review;
import com.landavik.jdrivercoach.network.BaseResult;
import com.landavik.jdrivercoach.network.JsonUtils;
import com.landavik.jdrivercoach.network.NetInterface;
import com.landavik.jdrivercoach.network.NetWorkCallBack;
import com.landavik.jdrivercoach.network.NetWorkUtils;
import com.landavik.jdrivercoach.view.CustomListView;
import com.landavik.jdrivercoach.view.activity.review.ReviewAdapter;

import java.util.ArrayList;

/**
 * Silences the lint check on a fragment with an argument constructor; the tab index and coach id
 * arrive only through it.
 */
@SuppressLint("ValidFragment")
public class HomeReviewListFragment extends Fragment {
    public static final String ARG = "arg";
    private int position;
    private ArrayList<Review> reviewList;
    private ArrayList<Review> goodreviewList;
    private ArrayList<Review> centerreviewList;
    private ArrayList<Review> badreviewList;
    private ReviewAdapter reviewAdapter;
    /**
     * Message code the worker thread posts when there is no further page to fetch.
     */
    private static final int LOAD_DATA_FINISH = 101;
    private CustomListView listView;
    private int coachid;
    /**
     * Page numbers start at 1, and a value of 1 tells the paging method that the response is the
     * first page.
     */
    private int pageCurrent1 = 1;
    private int pageCurrent2 = 1;
    private int pageCurrent3 = 1;
    private int pageCurrent4 = 1;
    /**
     * Number of pages of 10. It stays 0 until the first response for that tab arrives, so an early
     * load-more finds page 2 beyond it.
     */
    private int pageCount1;
    private int pageCount2;
    private int pageCount3;
    private int pageCount4;
    /**
     * The Handler is created along with the fragment, so handleMessage runs on the looper of the
     * thread that created the fragment; this lets the worker thread in loadData end the list's
     * load-more state without touching the view itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH:
                    listView.onLoadMoreCompleteAndRemoveFooter();
                    break;
            }

        }
    };

    /**
     * Stores which tab this is and whose reviews to fetch; nothing is loaded until the view
     * exists.
     */
    public HomeReviewListFragment(int position, int coachid) {
        this.position = position;
        this.coachid = coachid;
    }

    /**
     * All four lists are recreated and the pages start again at 1 on every call, so a reload drops
     * the reviews already loaded. Only this tab's query is sent. A position outside 0 to 3 sends no
     * request. The page size of 10 must match the divisor used in paging.
     */
    private void initData() {
        pageCurrent1 = pageCurrent2 = pageCurrent3 = pageCurrent4 = 1;
        reviewList = new ArrayList<Review>();
        goodreviewList = new ArrayList<Review>();
        centerreviewList = new ArrayList<Review>();
        badreviewList = new ArrayList<Review>();
        switch (position) {
            case 0:
                new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent1, 0), reviewListCallBack);
                break;
            case 1:
                new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent2, 1), reviewListCallBack2);
                break;
            case 2:
                new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent3, 2), reviewListCallBack3);
                break;
            case 3:
                new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent4, 3), reviewListCallBack4);
                break;
        }

    }

    /**
     * Each of the four callbacks passes its response to the paging method for the same tab, so the
     * callback sent with a request decides which list the reviews go into.
     */
    private NetWorkCallBack<BaseResult> reviewListCallBack = new NetWorkCallBack<BaseResult>() {
        @Override
        public void onComplete(String json) {
            paging(json);
        }
    };
    private NetWorkCallBack<BaseResult> reviewListCallBack2 = new NetWorkCallBack<BaseResult>() {
        @Override
        public void onComplete(String json) {
            paging2(json);
        }
    };
    private NetWorkCallBack<BaseResult> reviewListCallBack3 = new NetWorkCallBack<BaseResult>() {
        @Override
        public void onComplete(String json) {
            paging3(json);
        }
    };
    private NetWorkCallBack<BaseResult> reviewListCallBack4 = new NetWorkCallBack<BaseResult>() {
        @Override
        public void onComplete(String json) {
            paging4(json);

        }
    };

    /**
     * Handles a response for tab 0. On page 1 it turns the total into a page count by ceiling
     * division: a total of 25 gives 25 / 10 + 1 = 3 pages, and a total of 20 gives exactly 2. It
     * then fills the list and sets a new adapter. On later pages it appends, refreshes the
     * existing adapter and turns load-more off once the current page has reached the count.
     */
    private void paging(String json) {
        if (pageCurrent1 == 1) {

            int total = JsonUtils.parseCount(json);
            if (total % 10 == 0) {
                pageCount1 = total / 10;
            } else {
                pageCount1 = total / 10 + 1;
            }
            ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
            reviewList.addAll(firstList);
            // The adapter wraps reviewList itself, so later addAll calls show up after
            // notifyDataSetChanged.
            initListView();
        } else {
            ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
            reviewList.addAll(otherList);
            reviewAdapter.notifyDataSetChanged();
            // With a count of 3, receiving page 3 disables load-more, so the user cannot trigger
            // page 4.
            if (pageCurrent1 >= pageCount1) {
                listView.setCanLoadMore(false);
            }
            listView.onLoadMoreComplete();
        }
    }

    private void initListView() {
        // When the fragment is no longer attached there is no activity to build the adapter with,
        // so no adapter is set.
        if (getActivity() != null) {
            reviewAdapter = new ReviewAdapter(getActivity(), reviewList);
            listView.setAdapter(reviewAdapter);
        }
    }

    /**
     * Same steps as paging, for tab 1 with its own counter, count and list.
     */
    private void paging2(String json) {
        if (pageCurrent2 == 1) {

            int total = JsonUtils.parseCount(json);
            if (total % 10 == 0) {
                pageCount2 = total / 10;
            } else {
                pageCount2 = total / 10 + 1;
            }
            ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
            goodreviewList.addAll(firstList);
            initListView2();
        } else {
            ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
            goodreviewList.addAll(otherList);
            reviewAdapter.notifyDataSetChanged();
            if (pageCurrent2 >= pageCount2) {
                listView.setCanLoadMore(false);
            }
            listView.onLoadMoreComplete();
        }
    }

    private void initListView2() {
        if (getActivity() != null) {
            reviewAdapter = new ReviewAdapter(getActivity(), goodreviewList);
            listView.setAdapter(reviewAdapter);
        }
    }

    /**
     * Same steps as paging, for tab 2.
     */
    private void paging3(String json) {
        if (pageCurrent3 == 1) {

            int total = JsonUtils.parseCount(json);
            if (total % 10 == 0) {
                pageCount3 = total / 10;
            } else {
                pageCount3 = total / 10 + 1;
            }
            ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
            centerreviewList.addAll(firstList);
            initListView3();
        } else {
            ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
            centerreviewList.addAll(otherList);
            reviewAdapter.notifyDataSetChanged();
            if (pageCurrent3 >= pageCount3) {
                listView.setCanLoadMore(false);
            }
            listView.onLoadMoreComplete();
        }
    }

    private void initListView3() {
        if (getActivity() != null) {
            reviewAdapter = new ReviewAdapter(getActivity(), centerreviewList);
            listView.setAdapter(reviewAdapter);
        }
    }

    /**
     * Same steps as paging, for tab 3.
     */
    private void paging4(String json) {
        if (pageCurrent4 == 1) {

            int total = JsonUtils.parseCount(json);
            if (total % 10 == 0) {
                pageCount4 = total / 10;
            } else {
                pageCount4 = total / 10 + 1;
            }
            ArrayList<Review> firstList = JsonUtils.parseReviewList(json);
            badreviewList.addAll(firstList);
            initListView4();
        } else {
            ArrayList<Review> otherList = JsonUtils.parseReviewList(json);
            badreviewList.addAll(otherList);
            reviewAdapter.notifyDataSetChanged();
            if (pageCurrent4 >= pageCount4) {
                listView.setCanLoadMore(false);
            }
            listView.onLoadMoreComplete();
        }
    }

    private void initListView4() {
        if (getActivity() != null) {
            reviewAdapter = new ReviewAdapter(getActivity(), badreviewList);
            listView.setAdapter(reviewAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData because the response callbacks use listView.
        initView();
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pull-to-refresh is switched off, so only load-more at the end of the list triggers requests,
     * and each of those asks for the next page.
     */
    private void initView() {
        listView = (CustomListView) getView().findViewById(R.id.list);
        listView.onRefreshComplete();
        listView.setCanRefresh(false);
        listView.setOnItemClickListener(onItemClick);
        listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData(1);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    /**
     * Runs on a new thread on each call. Type 0 restarts from page 1 through initData. Type 1
     * advances this tab's page counter and requests that page if it is within the page count;
     * otherwise it posts LOAD_DATA_FINISH to mHandler. Any other type does nothing. The counter is
     * incremented even when no request is sent.
     */
    public void loadData(final int type) {
        new Thread() {
            public void run() {
                switch (type) {
                    case 0:
                        pageCurrent1 = 1;
                        initData();
                        break;
                    case 1:
                        switch (position) {
                            case 0:
                                pageCurrent1++;
                                // With 3 pages, the counter reaches 2 and then 3, each with a
                                // request; it then reaches 4, which posts the finish message
                                // instead.
                                if (pageCurrent1 <= pageCount1) {
                                    new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent1, 0), reviewListCallBack);
                                } else {
                                    // The view is not touched here because this runs on the worker
                                    // thread; the handler does that work.
                                    Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
                                    mHandler.sendMessage(_Msg);
                                }
                                break;
                            case 1:
                                pageCurrent2++;
                                if (pageCurrent2 <= pageCount2) {
                                    new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent2, 1), reviewListCallBack2);
                                } else {
                                    Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
                                    mHandler.sendMessage(_Msg);
                                }
                                break;
                            case 2:
                                pageCurrent3++;
                                if (pageCurrent3 <= pageCount3) {
                                    new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent3, 2), reviewListCallBack3);
                                } else {
                                    Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
                                    mHandler.sendMessage(_Msg);
                                }
                                break;
                            case 3:
                                pageCurrent4++;
                                if (pageCurrent4 <= pageCount4) {
                                    new NetWorkUtils().getInstance().work(new NetInterface().getInstance().queryReviewList(coachid, 10, pageCurrent4, 3), reviewListCallBack4);
                                } else {
                                    Message _Msg = mHandler.obtainMessage(LOAD_DATA_FINISH);
                                    mHandler.sendMessage(_Msg);
                                }
                                break;
                        }

                        break;
                }
            }
        }.start();

    }
}
