// Stand-in for the maker's router (com.ejiupi.router): rule "ejiupi://<Service>/<method>?k=v&..." -> activity or method call.
package com.ejiupi.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ejiupi.router.annotations.RouterImp;
import com.ejiupi.router.annotations.RouterParam;
import com.ejiupi.router.annotations.RouterType;
import com.ejiupi.router.rule.RuleType;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class EjiupiRouter {
    private static final String TAG = "EjiupiRouter";
    private static final Map<String, Class<?>> SERVICES = new HashMap<>();

    private final Context context;
    private String rule;

    private EjiupiRouter(Context context) {
        this.context = context;
    }

    public static EjiupiRouter getClient(Context context) {
        return new EjiupiRouter(context);
    }

    public static void regist(ServiceStub<?> stub) {
        register(stub.serviceClass());
    }

    static void register(Class<?> service) {
        SERVICES.put(service.getSimpleName(), service);
    }

    public EjiupiRouter build(String rule) {
        this.rule = rule;
        return this;
    }

    public void navigate() {
        navigate(null);
    }

    public void navigate(RouterCallback<?> callback) {
        String rest = rule.substring(rule.indexOf("://") + 3);
        int q = rest.indexOf('?');
        String[] path = (q < 0 ? rest : rest.substring(0, q)).split("/");
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : rest.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        Class<?> service = path.length == 2 ? SERVICES.get(path[0]) : null;
        Method method = null;
        if (service != null) {
            for (Method m : service.getMethods()) {
                if (m.getName().equals(path[1])) {
                    method = m;
                }
            }
        }
        if (method == null) {
            fail(callback, "no registered service method for rule " + rule);
            return;
        }

        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        String[] names = new String[types.length];
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof RouterParam) {
                    names[i] = ((RouterParam) a).value();
                }
            }
            if (RouterCallback.class.isAssignableFrom(types[i])) {
                args[i] = callback;
            } else if ("context".equals(names[i])) {
                args[i] = context;
            } else {
                args[i] = convert(query.get(names[i]), types[i]);
            }
        }

        Class<?> impClass = method.getAnnotation(RouterImp.class).impClass();
        if (method.getAnnotation(RouterType.class).value() == RuleType.ACTIVITY) {
            Intent intent = new Intent(context, impClass);
            for (int i = 0; i < types.length; i++) {
                if (names[i] == null || "context".equals(names[i]) || !query.containsKey(names[i])) {
                    continue;
                }
                if (types[i] == boolean.class) {
                    intent.putExtra(names[i], (boolean) (Boolean) args[i]);
                } else if (types[i] == int.class) {
                    intent.putExtra(names[i], (int) (Integer) args[i]);
                } else {
                    intent.putExtra(names[i], (String) args[i]);
                }
            }
            if (query.containsKey("requestCode") && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(query.get("requestCode")));
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            try {
                Object imp = impClass.newInstance();
                impClass.getMethod(method.getName(), types).invoke(imp, args);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class) {
            return value == null ? 0 : Integer.parseInt(value);
        }
        if (type == boolean.class) {
            return value != null && Boolean.parseBoolean(value);
        }
        return value;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void fail(RouterCallback<?> callback, String message) {
        Log.w(TAG, message);
        if (callback != null) {
            ((RouterCallback<Object>) callback).callback(new RouterCallback.Result<Object>(-1, message, null));
        }
    }
}
