// Stand-in for the maker's router (com.ejiupi.router): the answer of a router call.
package com.ejiupi.router;

public interface RouterCallback<T> {
    void callback(Result<T> result);

    public static class Result<T> {
        private final int code;
        private final String message;
        private final T data;

        public Result(int code, String message, T data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
