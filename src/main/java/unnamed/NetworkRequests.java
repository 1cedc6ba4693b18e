/*
 * Wraps four server calls: one POST and three GETs. Each decodes its path with StringCrypto and
 * turns it into a URL through HeaderSigner. It then hands the request straight to the caller's
 * IResponse callback, so results arrive only through that callback.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.obraren.step_obraren.StringCrypto;
import com.obraren.tool.network.HeaderSigner;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.BlockCanaryGate;

public class NetworkRequests {
    public static void postBooleanRequest(IResponse<Boolean> callback) {
        // The only POST here, and no parameters are attached before send.
        Network.post(HeaderSigner.getUrl(StringCrypto.decode("2NsuW/T3cSK+/MhnV3TD0gVprOSYbZjOBJp94g04jgUMjj4DL6LuE9xmV09rk2wG")))
                .send(callback);
    }

    // 地址由服务器主机与路径拼接而成
    public static void requestHostBoolean(IResponse<Boolean> callback) {
        // Unlike the other three, the base comes from getHostUrl on BlockCanaryGate's server host
        // rather than from getUrl on the path.
        Network.get(HeaderSigner.getHostUrl(BlockCanaryGate.getServerHost()) + StringCrypto.decode("2NsuW/T3cSK+/MhnV3TD0sqQoqsmZ3IOgJpwQFdPS3fsotyV5AD+mGp2MtoN7z8bpeWb47Soerb+R2paQOOjcA=="))
                .send(callback);
    }

    public static void requestBoolean(IResponse<Boolean> callback) {
        Network.get(HeaderSigner.getUrl(StringCrypto.decode("2NsuW/T3cSK+/MhnV3TD0qgjiay0zey6KO2dp4B9jXos8zr/JtKrBLSNtqv/C+Qp")))
                .send(callback);
    }

    // 请求弹窗信息
    public static void requestPopUpsInfo(IResponse<ABTestMyViewPopUpsInfo> callback) {
        // The callback's type parameter fixes the expected result as ABTestMyViewPopUpsInfo
        // instead of Boolean.
        Network.get(HeaderSigner.getUrl(StringCrypto.decode("CW8rqdCQFzJYVJHXqiV4hD/1Phmxxx6wQYgRMb9uqhdrtLSxNjRlPX10UJ5iq3pS")))
                .send(callback);
    }

}
