#!/bin/sh
# Key and trust stores for the stand-in of the app's servers and Google's web APIs (stubserver.StubServer).
set -e
cd "$(dirname "$0")/../.."
D="${1:-target/stub-tls}"
[ -f "$D/server.p12" ] && [ -f "$D/truststore.p12" ] && exit 0
mkdir -p "$D"
rm -f "$D/server.p12" "$D/truststore.p12" "$D/stub.crt"
SAN=$(sed -n 's/^127\.0\.0\.1 *//p' stubs/server/hosts | tr -s ' ' '\n' | sed '/^$/d; s/^/dns:/' | paste -sd, -)
keytool -genkeypair -keyalg RSA -keysize 2048 -alias stub -dname CN=stub-server -validity 3650 \
  -storetype PKCS12 -keystore "$D/server.p12" -storepass changeit -ext SAN=$SAN
keytool -exportcert -rfc -alias stub -keystore "$D/server.p12" -storepass changeit -file "$D/stub.crt"
keytool -importcert -noprompt -alias stub -file "$D/stub.crt" -storetype PKCS12 -keystore "$D/truststore.p12" -storepass changeit
