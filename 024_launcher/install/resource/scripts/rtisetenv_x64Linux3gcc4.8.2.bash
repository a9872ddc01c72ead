# Environment of the x64Linux3gcc4.8.2 architecture of this installation, sourced by the terminal that the
# Launcher's Open Terminal utility opens: NDDSHOME is this installation, its bin/ is on PATH and its
# lib/x64Linux3gcc4.8.2 on LD_LIBRARY_PATH.
NDDSHOME="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
export NDDSHOME
export PATH="$NDDSHOME/bin:$PATH"
export LD_LIBRARY_PATH="$NDDSHOME/lib/x64Linux3gcc4.8.2${LD_LIBRARY_PATH:+:$LD_LIBRARY_PATH}"
echo "Environment set for x64Linux3gcc4.8.2 (NDDSHOME=$NDDSHOME)"
