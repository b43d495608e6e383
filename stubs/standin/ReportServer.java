// Stand-in for the report module's server (the maker's). On 127.0.0.1 it takes each event as the
// module's ReportSender posts it (a form: event, success, time and the event's fields), keeps it
// decoded and answers 200. Any other request (a GET of the speed test, say) is kept in received
// and answered 200 as well.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** start(), url(), received and stop() as LogUploadServer's; events holds each POSTed event's fields. */
public class ReportServer extends LogUploadServer {

    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

    @Override
    public ReportServer start() throws java.io.IOException {
        super.start();
        return this;
    }

    @Override
    public String answer(Upload upload) {
        if ("POST".equals(upload.method)) {
            events.add(FeedbackApiServer.form(new String(upload.body, StandardCharsets.UTF_8)));
        }
        upload.status = 200;
        return "ok";
    }

    @Override
    public String url() {
        return "http://127.0.0.1:" + port + "/report";
    }
}
