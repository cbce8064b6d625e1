#!/usr/bin/env bash
# Makes the backend stand-in's TLS certificate for chat-backend.example, chat-server.example and
# chatservice.example with keytool: the test JVM trusts target/backend-tls.p12 (surefire's
# argLine), server.py answers on 443 with its PEM copy.
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target; rm -f target/backend-tls.p12 target/backend-tls.pem
keytool -genkeypair -alias chat-backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=chat-backend.example -ext SAN=dns:chat-backend.example,dns:chat-server.example,dns:chatservice.example \
    -keystore target/backend-tls.p12 -storetype PKCS12 -storepass changeit -keypass changeit
openssl pkcs12 -in target/backend-tls.p12 -passin pass:changeit -nodes -out target/backend-tls.pem
