#!/usr/bin/env python3
"""Stand-in for the job site, the server behind every http://...example URL in the app, which can't
be had. The app reaches it as its HTTP proxy (the JVM's http.proxyHost and http.proxyPort set to
127.0.0.1 and this port), so the URLs in the code stay as they are. It answers by path, whatever the
host, from jobsite.json beside it, and keeps what the calls change: the push status of each device
and the view count of each message uid.

usage: python3 stubs/jobsite_server.py [port]    (port 8089 if none is given)
"""
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

DATA = json.loads((Path(__file__).parent / "jobsite.json").read_text(encoding="utf-8"))
push_status = {}  # device_id -> "enable" or "disable"
view_counts = {}  # message uid -> views
lock = threading.Lock()


class JobSite(BaseHTTPRequestHandler):
    def answer(self, body, content_type="text/html; charset=utf-8", code=200):
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path in ("/app/notice", "/ad_config"):
            key = url.path.rsplit("/", 1)[1]
            self.answer(json.dumps(DATA[key], ensure_ascii=False), "application/json; charset=utf-8")
        elif url.path == "/app/check_server.html":
            self.answer("server_ok")
        elif url.path == "/app/mobile/a_app_version.html":
            self.answer("<version_info>%d</version_info>" % DATA["version_info"])
        elif url.path == "/push/view_count.html":
            uid = parse_qs(url.query).get("uid", [""])[0]
            with lock:
                view_counts[uid] = count = view_counts.get(uid, 0) + 1
            self.answer(str(count))
        else:
            self.answer("not found", code=404)

    def do_POST(self):
        form = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("ascii")
        if urlsplit(self.path).path == "/app/Job/push_status_check.html":
            device = parse_qs(form, encoding="euc-kr").get("device_id", [""])[0]
            with lock:
                status = push_status.setdefault(device, DATA["push_status"])
            self.answer(status)
        else:
            self.answer("not found", code=404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("job site stand-in on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), JobSite).serve_forever()
