/*
 * Base fragment that runs one remote request at a time and drives an optional loading-state view
 * from it. A subclass supplies, prepares and displays the request through the four abstract
 * methods. loadData or reload starts the request. Its state changes flow through stateReference,
 * and its errors flow through resultSubject, to the state view found in onViewCreated. A new
 * request unsubscribes the previous one. View bindings are released in onDestroyView and the
 * request in onDestroy.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.view.View;

import app.core.rx.ResultSubject;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.lottery.results.R;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * @param <T> 远程请求返回类型
 */
public abstract class AbstractRequestFragment<T> extends BaseFragment {

    /**
     * Lifted onto each request in request(). onViewCreated subscribes the state view to its
     * replayLast() stream, so the view follows the request.
     */
    protected State.Reference stateReference;
    private SimpleStateView stateView;

    /**
     * Built from the activity on the first request if a subclass has not set one. It receives each
     * error that reaches the request subscriber.
     */
    protected Action1 errorAction;

    /**
     * Starts empty so onDestroyView can unsubscribe it even when the layout has no state view.
     */
    private Subscription loadSubscription;

    /**
     * set() unsubscribes whatever it held before, so a new request or cancelRequest cancels the
     * one in flight.
     */
    private final SerialSubscription requestSubscription;
    protected final ResultSubject<T> resultSubject;
    protected boolean loaded;

    public AbstractRequestFragment() {
        this.requestSubscription = new SerialSubscription();
        this.loaded = false;
        this.resultSubject = ResultSubject.create();
        this.stateReference = State.Reference.create();
        this.loadSubscription = Subscriptions.empty();

    }

    /**
     * 取消请求
     */
    protected void cancelRequest() {
        requestSubscription.set(Subscriptions.empty());
    }

    @Override
    public void onDestroy() {

        cancelRequest();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // Only view bindings are released here; the request keeps running until onDestroy or a
        // newer request replaces it.
        loadSubscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The state view is optional: a layout without core_loading_state skips all the state
        // binding below.
        stateView = (SimpleStateView) view.findViewById(R.id.core_loading_state);

        if (stateView != null) {

            stateView.setEmptyTips(getEmptyTips());

            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    AbstractRequestFragment.this.loadData();
                }
            });

            final CompositeSubscription subscriptions = new CompositeSubscription();
            this.loadSubscription = subscriptions;

            subscriptions.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    // Unsubscribing loadSubscription also detaches this listener, which holds a
                    // reference to the fragment.
                    stateView.setOnReloadListener((StateView.OnReloadListener) null);
                }
            }));

            subscriptions.add(stateView.stateRelay.bind(stateReference.replayLast()));

            subscriptions.add(stateView.errorRelay.bind(resultSubject.errors()));
            subscriptions.add(stateReference.replayLast().subscribe(new Action1<State>() {
                public void call(State state) {
                    stateView.setState(state);
                    stateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
                }
            }));
        }
    }

    /**
     * 刷新数据
     */
    protected void reload() {
        loaded = false;
        // prepareRequest runs first so that createRequest, called inside request, sees what the
        // subclass prepared.
        prepareRequest();
        loadData();
    }

    /**
     * 获取数据
     */
    protected void loadData() {

        request(new Action1<T>() {
            @Override
            public void call(T data) {
                showData(data);
            }
        });
    }

    /**
     * 数据请求
     *
     * @param callback 成功回调
     */
    protected void request(final Action1<T> callback) {

        if (errorAction == null) {
            errorAction = ErrorHandler.create(getActivity());
        }

        final CompositeSubscription subscriptions = new CompositeSubscription();

        requestSubscription.set(subscriptions);

        // doOnEach pushes every notification into resultSubject, whose errors() feed the state
        // view's errorRelay. nest() wraps the stream as an Observable of itself, the form
        // OperatorRetryOnLogin is lifted onto.
        subscriptions.add(createRequest().asBodyObservable()
                .lift(stateReference.operator())
                .doOnEach(resultSubject)
                .nest()
                .lift(OperatorRetryOnLogin.create())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Set before the callback so showData already sees loaded as true.
                        loaded = true;
                        callback.call(t);
                    }
                }, errorAction));
    }

    /**
     * 数据显示
     *
     * @param data 返回数据
     */
    protected abstract void showData(T data);

    /**
     * 请求预处理
     */
    protected abstract void prepareRequest();

    /**
     * 获取请求对象
     *
     * @return 请求对象
     */
    protected abstract LotteryRequest<T> createRequest();

    /**
     * 数据为空时的提示语
     *
     * @return 数据为空时的提示语
     */
    protected abstract CharSequence getEmptyTips();

}
