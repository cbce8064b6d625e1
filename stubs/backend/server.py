#!/usr/bin/env python3
"""Stand-in for the chat backend: the PHP endpoints the app posts to, on 127.0.0.1:80
(and 443 for https).

Every host the app names maps to the address in stubs/hosts, where this server listens, and an endpoint is chosen by the last part of
its path, so `http://<any host>/<any folder>/message_insert.php/` reaches the same handler. The
server keeps registered users, messages and uploaded files in memory and in a temporary folder,
and records the form fields of every post, with the scheme it came by; `GET /recorded/<endpoint>`
lists them (for the tests).
Every GIF and sticker of the app's catalogues (any name under a Gif/Gifs/gifs/Sticker/Stickers
folder) is answered with one plain placeholder image, placeholder.gif.
"""
import cgi, json, os, ssl, tempfile, threading
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
UPLOADS = os.path.join(tempfile.gettempdir(), "drarador-backend-uploads")
PLACEHOLDER = os.path.join(HERE, "placeholder.gif")
CATALOGUES = {"Gif", "Gifs", "gifs", "Sticker", "Stickers"}
lock = threading.Lock()
users = {}      # number -> form fields it registered with
recorded = {}   # endpoint -> list of form-field dicts, oldest first
messages = []   # chat messages sent through message_insert.php, oldest first


def register(fields):
    if not fields.get("user_number"):
        return {"success": 0, "message": "A number is required"}
    users[fields.get("user_number", "")] = fields
    return {"success": 1, "message": "User registered"}


def registered_contacts(fields):
    return {"success": 1, "message": ",".join(users)}


def verify_number(fields):
    if fields.get("user_number") in users:
        return {"success": 1, "message": "Number exists"}
    return {"success": 0, "message": "Number not registered"}


def insert_message(fields):
    messages.append(fields)
    return "200 : OK"


HANDLERS = {
    "page_register_user.php": register,
    "getRegisteredContacts.php": registered_contacts,
    "numberverify.php": verify_number,
    "message_insert.php": insert_message,
}


class Handler(BaseHTTPRequestHandler):
    scheme = "http"

    def endpoint(self):
        parts = [p for p in urlsplit(self.path).path.split("/") if p]
        return parts[-1] if parts else ""

    def answer(self, body, status=200, kind="application/json"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body)
        if isinstance(body, str):
            body = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def fields(self):
        fields = dict(parse_qsl(urlsplit(self.path).query))
        length = int(self.headers.get("Content-Length") or 0)
        kind = self.headers.get("Content-Type", "")
        if kind.startswith("multipart/form-data"):
            form = cgi.FieldStorage(fp=self.rfile, headers=self.headers,
                                    environ={"REQUEST_METHOD": "POST", "CONTENT_TYPE": kind})
            for key in form.keys():
                item = form[key]
                if item.filename:
                    os.makedirs(UPLOADS, exist_ok=True)
                    name = os.path.basename(item.filename)
                    with open(os.path.join(UPLOADS, name), "wb") as out:
                        out.write(item.file.read())
                    fields[key] = name
                else:
                    fields[key] = item.value
        elif length:
            fields.update(parse_qsl(self.rfile.read(length).decode(), keep_blank_values=True))
        return fields

    def do_POST(self):
        name, fields = self.endpoint(), self.fields()
        with lock:
            recorded.setdefault(name, []).append(dict(fields, scheme=self.scheme))
            handler = HANDLERS.get(name)
            body = handler(fields) if handler else {"success": 1, "message": "Recorded"}
        self.answer(body)

    def do_GET(self):
        parts = [p for p in urlsplit(self.path).path.split("/") if p]
        if len(parts) == 2 and parts[0] == "recorded":
            with lock:
                return self.answer(recorded.get(parts[1], []))
        if "uploads" in parts[:-1]:
            path = os.path.join(UPLOADS, os.path.basename(parts[-1]))
            if not os.path.isfile(path):
                return self.answer({"success": 0, "message": "No such file"}, 404)
            with open(path, "rb") as f:
                return self.answer(f.read(), kind="application/octet-stream")
        if CATALOGUES & set(parts[:-1]):
            with open(PLACEHOLDER, "rb") as f:
                return self.answer(f.read(), kind="image/gif")
        if parts and parts[-1].endswith(".php"):
            return self.do_POST()
        self.answer({"success": 0, "message": "Not found"}, 404)

    def log_message(self, format, *args):
        pass


class TlsHandler(Handler):
    scheme = "https"


def address():
    with open(os.path.join(HERE, "..", "hosts")) as hosts:
        return next(line.split()[0] for line in hosts if line.strip() and not line.startswith("#"))


if __name__ == "__main__":
    pem = os.path.join(HERE, "..", "..", "target", "backend-tls.pem")  # made by tls.sh
    if os.path.isfile(pem):
        tls = ThreadingHTTPServer((address(), 443), TlsHandler)
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(pem)
        tls.socket = context.wrap_socket(tls.socket, server_side=True)
        threading.Thread(target=tls.serve_forever, daemon=True).start()
    ThreadingHTTPServer((address(), 80), Handler).serve_forever()
