#!/bin/bash
# Start for trying the launcher here: a stand-in file server (python3 -m http.server on 127.0.0.1)
# serves the stand-in game jar, target/game/minecraft.jar, and the launcher is pointed at it.
# Build first; arguments such as -Duser.home=/tmp/try go to the launcher's JVM.
cd "$(dirname "$0")/.."
PORT=${PORT:-8765}
python3 -m http.server "$PORT" --bind 127.0.0.1 --directory target/game > /dev/null 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dazurite.jar.url=http://127.0.0.1:$PORT/minecraft.jar "$@" -jar target/launcher-1.0.jar
