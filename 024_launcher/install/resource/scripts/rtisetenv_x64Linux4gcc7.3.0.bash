# Environment of the x64Linux4gcc7.3.0 architecture of this installation, sourced by the terminal that the
# Launcher's Open Terminal utility opens: NDDSHOME is this installation, its bin/ is on PATH and its
# lib/x64Linux4gcc7.3.0 on LD_LIBRARY_PATH.
NDDSHOME="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
export NDDSHOME
export PATH="$NDDSHOME/bin:$PATH"
export LD_LIBRARY_PATH="$NDDSHOME/lib/x64Linux4gcc7.3.0${LD_LIBRARY_PATH:+:$LD_LIBRARY_PATH}"
echo "Environment set for x64Linux4gcc7.3.0 (NDDSHOME=$NDDSHOME)"
