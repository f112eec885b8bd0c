#!/usr/bin/env bash
# Installs what a new machine lacks (aapt, Android framework resources, unzip, Maven), then builds and runs all tests.
# Extra arguments go to Maven, e.g. -Dtest=AppStart.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || ! command -v mvn >/dev/null \
        || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip maven >/dev/null
fi
mvn -B --no-transfer-progress test "$@"
