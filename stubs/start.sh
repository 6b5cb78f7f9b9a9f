#!/usr/bin/env bash
# The start (README): builds the app, then runs the phone stand-in (stubs/phone), which starts the
# backend stand-in (stubs/backend) and the app's launcher, and reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
url=http://127.0.0.1:8765
exec java -Drobolectric.usePreinstrumentedJars=false -Dapi.baseUrl=$url -Dapi.backupBaseUrl=$url -Dapi.wxUrl=$url/wx \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" phone.Phone
