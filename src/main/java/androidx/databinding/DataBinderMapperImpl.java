package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data binding compiler writes into every app: it
 * joins the app's own mapper, and through it the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Without this mapper DataBindingUtil finds no binding for any of the app's layouts.
    addMapper(new com.brariria.palscakes.DataBinderMapperImpl());
  }
}
