package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ReflectUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseResponseHandler implements RequestSender {

    protected RequestFactory factory;

    /**
     * 根据传递的IResponse的泛型来获得返回类型。
     * 支持形如IResponse<ReturnBean>格式的class
     * 不支持形如IResponse<List<ReturnBean>>的数据
     *
     * @param responseHandler 自定义的IResponse<?>
     * @param <T> T是彼时自定义IResponse<?>的?
     * @return  返回真实的泛型类型
     */
    protected <T> ParameterizedType getResponseType(IResponse<T> responseHandler) {
        Type[] genericInterfaces = responseHandler.getClass().getGenericInterfaces();
        //判断接口是否带有泛型参数
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericInterfaces[0];
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            //自定义的数据类型T
            Class<T> myResponseType = (Class<T>) actualTypeArguments[0];
            return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{myResponseType});
        }
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
    }

    /**
     * 返回类型为 ResponseBean<List<元素类型>>，元素类型从IResponse<List<?>>的泛型中解析
     */
    protected<T> ParameterizedType getListResponseType(IResponse<T> responseHandler) {
        Type[] genericInterfaces = responseHandler.getClass().getGenericInterfaces();
        //判断接口是否带有泛型参数
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            List<ReflectUtils.PathSegment> path = new ArrayList<>();
            path.add(new ReflectUtils.PathSegment(0,0));
            path.add(new ReflectUtils.PathSegment(1,0));
            Class classT = ReflectUtils.getGenericClass(responseHandler, 0, path);
            ParameterizedType parameterizedType = new ParameterizedTypeImpl(List.class, new Class[] { classT });
            return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{parameterizedType});
        }
        return new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
    }

    protected String filterUrl(String url) {
        if (factory != null) {
            throw new NullPointerException();
        }
        return url;
    }

    protected HashMap<String, String> filterParams(HashMap<String, String> headers) {
        if (factory != null) {
            throw new NullPointerException();
        }
        return headers;
    }
}
