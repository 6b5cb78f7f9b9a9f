#!/usr/bin/env bash
# The start (README): builds the app, then runs the phone stand-in (stubs/phone), which starts the
# backend stand-in (stubs/backend) and the app's launcher, and reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
mvn -q -B test-compile dependency:build-classpath -Dbuild.dir="$T" -Dmdep.outputFile="$T/classpath.txt" </dev/null >&2
url=http://127.0.0.1:${API_PORT:-8765}
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dapi.baseUrl=$url -Dapi.backupBaseUrl=$url -Dapi.wxUrl=$url/wx \
  -cp "$T/test-classes:$T/classes:$(cat "$T/classpath.txt")" phone.Phone
