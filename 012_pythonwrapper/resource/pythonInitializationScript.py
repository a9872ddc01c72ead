import sys

try:
    import rti.connextdds
    pythonValidationResult = sys.version_info >= (3, 6)
except ImportError:
    pythonValidationResult = False
