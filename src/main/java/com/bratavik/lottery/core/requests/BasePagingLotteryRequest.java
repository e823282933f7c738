/*
 * Base class for paged requests. Subclasses supply their own parameter object through
 * doBuildParams, and this class wraps it with the paging fields in one PagingParams object that
 * becomes the request parameters. Paging state is written either by the chainable setters, which
 * return the concrete subclass type E, or by the PagedDataSource setters, which write the same
 * fields. getPagedData emits only the response body. Parameters are read when getPagedData builds
 * the observable, so all setters must run before it is called.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.lottery.core.models.PagedResults;

import java.util.HashMap;

import rx.Observable;

/**
 * 定义基本分页功能的请求接口.
 *
 * @param <T> 必须在返回值中定义分页相关数据
 * @param <E> 设置子类，作为在一些方法的返回值
 */
public abstract class BasePagingLotteryRequest<T extends PagedResults<?>, E extends BasePagingLotteryRequest<T, E>>
        extends LotteryRequest<T> implements PagedDataSource<T> {
    private Integer pageIndex;

    /**
     * A null value leaves the field null in PagingParams.
     */
    private Integer beforePage = null;
    private Boolean isLoadBeforePage = null;
    private HashMap<String, Object> _getDataParams;

    public BasePagingLotteryRequest(int apiCode) {
        super(apiCode);
    }

    public BasePagingLotteryRequest(int apiCode, int version) {
        super(apiCode, version);
    }

    @Override
    protected final Object buildParams() {
        // This method is final so subclasses cannot skip the paging wrapper; they supply their
        // part through doBuildParams instead.
        return new PagingParams(pageIndex, beforePage, isLoadBeforePage, doBuildParams());
    }

    protected abstract Object doBuildParams();

    public E setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
        return self();
    }

    /**
     * The cast holds only when E names the concrete class itself, as BlackListRequest does by
     * passing itself as E.
     */
    protected E self() {
        //noinspection unchecked
        return (E) this;
    }

    public Integer getPageNumber() {
        return pageIndex;
    }

    @Override
    public Observable<T> getPagedData() {
        return super.asBodyObservable();
    }

    @Override
    public PagedDataSource<T> setPageNumber(Integer pageIndex) {
        return setPageIndex(pageIndex);
    }

    @Override
    public PagedDataSource<T> setBeforePage(Integer beforePage) {
        this.beforePage = beforePage;
        return self();
    }

    @Override
    public PagedDataSource<T> setLoadBeforePage(Boolean isLoadBeforePage) {
        this.isLoadBeforePage = isLoadBeforePage;
        return self();
    }

    public E setBeforePageIndex(Integer beforePage) {
        this.beforePage = beforePage;
        return self();
    }

    public E setIsLoadBeforePage(Boolean isLoadBeforePage) {
        this.isLoadBeforePage = isLoadBeforePage;
        return self();
    }

    @Override
    public PagedDataSource<T> setGetPagedDataParams(HashMap<String, Object> params) {
        return setGetDataParams(params);
    }

    public E setGetDataParams(HashMap<String, Object> getDataParams) {
        this._getDataParams = getDataParams;
        return self();
    }

    public Integer getBeforePage() {
        return beforePage;
    }

    public Boolean getLoadBeforePage() {
        return isLoadBeforePage;
    }

    public HashMap<String, Object> getGetDataParams() {
        return _getDataParams;
    }

    /**
     * Immutable-params snapshot combining the paging fields with the subclass's own parameter
     * object.
     */
    private static final class PagingParams {
        private Integer pageIndex;
        private final Object params;
        private Integer beforePage = null;
        private Boolean isLoadBeforePage = null;

        public PagingParams(Integer page, Integer beforePage, Boolean isLoadBeforePage, Object params) {
            this.pageIndex = page;
            this.params = params;
            this.beforePage = beforePage;
            this.isLoadBeforePage = isLoadBeforePage;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public Object getParams() {
            return params;
        }

        public Integer getBeforePage() {
            return beforePage;
        }

        public Boolean getLoadBeforePage() {
            return isLoadBeforePage;
        }
    }
}
