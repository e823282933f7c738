package android.databinding;

/**
 * The app's merged data-binding mapper, the class the data-binding compiler generates for the app
 * and that {@link DataBindingUtil} uses: it asks the app module's mapper
 * ({@code com.bratavik.lottery.classic.phone.app.DataBinderMapperImpl}), which lists the mappers
 * of every module it depends on.
 * <p>
 * The mappers are named by package rather than created with {@code new}, so that this file
 * compiles while the modules join the build one by one: each module's mapper is used as soon as
 * it is built. The modules after the app's are the ones the app's mapper lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.bratavik.lottery.classic.phone.app");
        addMapper("com.bratavik.android.ui");
        addMapper("com.bratavik.lottery.betting");
        addMapper("com.bratavik.lottery.betting.digit");
        addMapper("com.bratavik.lottery.betting.digit.general");
        addMapper("com.bratavik.lottery.betting.digit.quick");
        addMapper("com.bratavik.lottery.betting.sports");
        addMapper("com.bratavik.lottery.betting.sports.jc.rank");
        addMapper("com.bratavik.lottery.betting.sports.jj");
        addMapper("com.bratavik.lottery.betting.sports.tradition");
        addMapper("com.bratavik.lottery.core");
        addMapper("com.bratavik.lottery.database");
        addMapper("com.bratavik.lottery.guess");
        addMapper("com.bratavik.lottery.main");
        addMapper("com.bratavik.lottery.match");
        addMapper("com.bratavik.lottery.member");
        addMapper("com.bratavik.lottery.recommend");
        addMapper("com.bratavik.lottery.results");
        addMapper("com.bratavik.lottery.setting");
    }
}
